/*
 * Tests PropertiesUtil reading and writing a properties file at a given path, including non-ASCII
 * values, int parsing, and the results for missing files, blank names and null input.
 */
package com.symelio.dti.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void valuesArePutAndReadBack() throws Exception {
		// The file does not exist yet; the first put creates it.
		String path = new File(tmp.getRoot(), "app.properties").getPath();
		PropertiesUtil.put(path, "name", "抽取");
		assertEquals("抽取", PropertiesUtil.get(path, "name"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("port", "8801");
		map.put("host", "127.0.0.1");
		map.put("size", "big");
		PropertiesUtil.putMap(path, map);
		assertEquals(Integer.valueOf(8801), PropertiesUtil.getInt(path, "port"));
		// A value that is not a number, or a missing key, makes getInt return null instead of
		// throwing.
		assertNull(PropertiesUtil.getInt(path, "size"));
		assertNull(PropertiesUtil.getInt(path, "none"));
		Map<String, String> read = PropertiesUtil.getMap(path, Arrays.asList("host", "none"));
		assertEquals("127.0.0.1", read.get("host"));
		assertNull(read.get("none"));
		// getMap includes every requested key, with null for keys the file lacks, so the map has 2
		// entries.
		assertEquals(2, read.size());

		// put replaces one value and keeps the other entries in the file.
		PropertiesUtil.put(path, "port", "8802");
		assertEquals(Integer.valueOf(8802), PropertiesUtil.getInt(path, "port"));
		assertEquals("抽取", PropertiesUtil.get(path, "name"));
		assertEquals("127.0.0.1", PropertiesUtil.get(path, "host"));
	}

	@Test
	public void blankNamesAndMissingFilesGiveNullOrAreRefused() throws Exception {
		String missing = new File(tmp.getRoot(), "missing.properties").getPath();
		assertNull(PropertiesUtil.get(missing, "a"));
		assertNull(PropertiesUtil.getInt(missing, "a"));
		// For a missing file, getMap returns null rather than an empty map; an empty key list also
		// gives null.
		assertNull(PropertiesUtil.getMap(missing, Arrays.asList("a")));
		// A blank path gives null.
		assertNull(PropertiesUtil.get(" ", "a"));
		assertNull(PropertiesUtil.getMap(missing, Arrays.<String>asList()));
		try {
			// put refuses a blank key, with the message "key=null", even when the file does not
			// exist.
			PropertiesUtil.put(missing, " ", "v");
			fail("a blank key was put");
		} catch (Exception e) {
			assertEquals("key=null", e.getMessage());
		}
		try {
			PropertiesUtil.putMap(missing, null);
			fail("a null map was put");
		} catch (Exception e) {
			assertEquals("map=null", e.getMessage());
		}
	}
}
