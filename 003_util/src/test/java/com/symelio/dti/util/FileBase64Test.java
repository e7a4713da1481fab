/*
 * Tests FileBase64 round trips from a file to Base64 text and back to a file, with and without
 * line breaks. Encoding works in 57-byte chunks, and with newLine each full chunk ends in one
 * newline while a short last chunk gets none. The tests pick lengths on both sides of that edge
 * and check the encoded text with commons-codec as well as with FileBase64's own decoders. A
 * missing source is refused with a fixed message.
 */
package com.symelio.dti.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.codec.binary.Base64;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileBase64Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String file(String name, byte[] content) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), content);
		return file.getPath();
	}

	private static byte[] bytes(int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			// Multiplying by 7 spreads the byte values, so a shifted chunk would not match.
			bytes[i] = (byte) (i * 7);
		}
		return bytes;
	}

	private byte[] read(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	@Test
	public void filesRoundTripWithAndWithoutLineBreaks() throws Exception {
		// a short last chunk, and an exact multiple of the 57-byte chunk
		for (int length : new int[] { 57 * 2 + 10, 57 * 3 }) {
			byte[] content = bytes(length);
			String source = file("src" + length, content);
			for (boolean newLine : new boolean[] { true, false }) {
				String encoded = tmp.newFile().getPath();
				FileBase64.encodeFile(source, encoded, newLine);
				String text = new String(read(encoded), StandardCharsets.US_ASCII);
				// The newline count is length / 57: 124 bytes give 2 and 171 bytes give 3. Without
				// newLine the count is 0.
				assertEquals(newLine ? length / 57 : 0, text.length() - text.replace("\n", "").length());
				assertArrayEquals(content, Base64.decodeBase64(text));
				// The string form of encodeFile must return the same text as the file form.
				assertEquals(text, FileBase64.encodeFile(source, newLine));

				String decoded = tmp.newFile().getPath();
				FileBase64.decodeFile(encoded, decoded, newLine);
				assertArrayEquals(content, read(decoded));
				String fromText = tmp.newFile().getPath();
				FileBase64.decode(text, fromText, newLine);
				assertArrayEquals(content, read(fromText));
			}
		}
	}

	@Test
	public void encodedTextDecodesToAString() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			// three-byte characters after a one- or two-digit number cross the 57-byte chunk edges
			text.append(i).append(" 行数据\n");
		}
		// getBytes and new String both use the platform charset, so decodeFile is expected to
		// decode with that charset too.
		byte[] sourceBytes = text.toString().getBytes();
		String source = file("text.txt", sourceBytes);
		for (boolean newLine : new boolean[] { true, false }) {
			String encoded = tmp.newFile().getPath();
			FileBase64.encodeFile(source, encoded, newLine);
			assertEquals(new String(sourceBytes), FileBase64.decodeFile(encoded, newLine));
		}
	}

	@Test
	public void aMissingSourceIsRefused() throws Exception {
		String missing = new File(tmp.getRoot(), "missing").getPath();
		try {
			FileBase64.encodeFile(missing, true);
			fail("a missing file was encoded");
		} catch (Exception e) {
			assertEquals("源文件不存在", e.getMessage());
		}
		try {
			// A directory given as the source counts as missing.
			FileBase64.decodeFile(tmp.getRoot().getPath(), missing, true);
			fail("a directory was decoded");
		} catch (Exception e) {
			assertEquals("源文件不存在", e.getMessage());
		}
		// Neither refused call leaves a file at the target path.
		assertTrue(!new File(missing).exists());
	}
}
