/*
 * Checks that Config.get reads a value from a key = value file, and that it answers null rather
 * than throwing for an absent key, a blank key or a file that does not exist.
 */
package com.symelio.dti.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void getReadsAKeyAndGivesNullForAMissingFileOrBlankKey() throws Exception {
		File conf = tmp.newFile("dtiextraction.conf");
		// The value is written with spaces around '=' but must read back as plain 8801, so the
		// lookup trims them.
		Files.write(conf.toPath(), "fgap.port = 8801\n".getBytes("ISO-8859-1"));
		assertEquals("8801", Config.get(conf.getPath(), "fgap.port"));
		assertNull(Config.get(conf.getPath(), "fgap.host"));
		assertNull(Config.get(conf.getPath(), " "));
		assertNull(Config.get(new File(tmp.getRoot(), "missing.conf").getPath(), "fgap.port"));
	}
}
