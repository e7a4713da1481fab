/*
 * Checks that LOGInfo derives each log4j appender property key from its current log name, so keys
 * read after setLogName use the new name. It also checks that a new LOGInfo defaults to the
 * rolling type and that CommonLogger names a logger after the class it is given.
 */
package com.symelio.dti.common.obj;

import static org.junit.Assert.assertEquals;

import com.symelio.dti.common.log.CommonLogger;

import org.junit.Test;

public class LOGInfoTest {

	@Test
	public void appenderKeysFollowTheLogName() {
		LOGInfo info = new LOGInfo("A");
		assertEquals("log4j.appender.A", info.getLogTypeKey());
		assertEquals("log4j.appender.A.Threshold", info.getLogLevelKey());
		assertEquals("log4j.appender.A.layout.ConversionPattern", info.getLogPatternKey());
		assertEquals("log4j.appender.A.File", info.getLogFileNameKey());
		assertEquals("log4j.appender.A.MaxBackupIndex", info.getLogFileIndexKey());
		info.setLogName("B");
		assertEquals("log4j.appender.B.MaxFileSize", info.getLogFileSizeKey());
		assertEquals("log4j.appender.B.layout", info.getLogLayoutKey());
		assertEquals(LOGInfo.TYPE_ROLLING, info.getLogType());

		assertEquals(LOGInfoTest.class.getName(), CommonLogger.getLogger(LOGInfoTest.class).getName());
	}
}
