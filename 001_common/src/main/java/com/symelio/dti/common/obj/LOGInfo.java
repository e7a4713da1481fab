/*
 * Holds the settings of one log4j appender and builds the property keys for them, so a caller can
 * write key and value pairs into a log4j properties configuration. The constructor fills working
 * defaults, and setters replace any of them. Every key method derives its key from the current
 * logName at call time, so renaming changes all keys together. The public constants give level
 * names, appender and layout class names, and two conversion patterns to choose from.
 */
package com.symelio.dti.common.obj;

import java.io.File;

public class LOGInfo {
	/**
	 * This is the key for the root logger line, which is separate from the per-appender keys built
	 * below.
	 */
	public final static String LOG_ROOT_KEY = "log4j.rootLogger";

	public final static String LEVEL_DEBUG = "DEBUG";
	public final static String LEVEL_INFO = "INFO";
	public final static String LEVEL_WARN = "WARN";
	public final static String LEVEL_ERROR = "ERROR";

	public final static String TYPE_CONSOLE = "org.apache.log4j.ConsoleAppender";
	public final static String TYPE_FILE = "org.apache.log4j.FileAppender";
	public final static String TYPE_DAILY = "org.apache.log4j.DailyRollingFileAppender";
	public final static String TYPE_ROLLING = "org.apache.log4j.RollingFileAppender";
	public final static String TYPE_WRITER = "org.apache.log4j.WriterAppender";

	public final static String LAYOUT_HTML = "org.apache.log4j.HTMLLayout";
	public final static String LAYOUT_PATTERN = "org.apache.log4j.PatternLayout";
	public final static String LAYOUT_SIMPLE = "org.apache.log4j.SimpleLayout";
	public final static String LAYOUT_TTCC = "org.apache.log4j.TTCCLayout";

	/**
	 * The debug pattern adds %l, the caller's location, to the date, level and message used by the
	 * info pattern. Finding that location costs extra time on each logged line.
	 */
	public final static String PATTERN_DEBUG = "%-d{yyyy-MM-dd HH:mm:ss} [%p]-[%l] %m%n";
	public final static String PATTERN_INFO = "%-d{yyyy-MM-dd HH:mm:ss} [%p] %m%n";

	private String logName;

	private String logLevel;

	private String logType;

	private String logLayout;

	private String logPattern;

	private String logFileName;

	private String logFileSize;

	private String logFileIndex;

	/**
	 * The defaults give a rolling file appender at INFO with the info pattern, writing
	 * log/DBLog.txt under the working directory, rolling at 100KB and keeping 5 backups. Size and
	 * backup count stay strings because they are written straight into properties.
	 */
	public LOGInfo(String logName) {
		this.logName = logName;
		this.logLevel = LEVEL_INFO;
		this.logType = TYPE_ROLLING;
		this.logLayout = LAYOUT_PATTERN;
		this.logPattern = PATTERN_INFO;
		this.logFileName = System.getProperty("user.dir") + File.separator
				+ "log" + File.separator + "DBLog.txt";
		this.logFileSize = "100KB";
		this.logFileIndex = "5";
	}

	/**
	 * For logName "A1" this gives "log4j.appender.A1", the base that every other key extends.
	 */
	public String getLogNameKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append("log4j.appender.").append(logName);
		return keyname.toString();
	}

	public String getLogLevelKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey()).append(".Threshold");
		return keyname.toString();
	}

	/**
	 * Returns the same string as getLogNameKey, because in log4j properties the appender class is
	 * the value of the bare appender key, for example
	 * log4j.appender.A1=org.apache.log4j.RollingFileAppender.
	 */
	public String getLogTypeKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey());
		return keyname.toString();
	}

	public String getLogLayoutKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey()).append(".layout");
		return keyname.toString();
	}

	/**
	 * Extends the layout key rather than the appender key, giving
	 * "log4j.appender.A1.layout.ConversionPattern" for logName "A1".
	 */
	public String getLogPatternKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogLayoutKey()).append(".ConversionPattern");
		return keyname.toString();
	}

	public String getLogFileNameKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey()).append(".File");
		return keyname.toString();
	}

	/**
	 * MaxFileSize and MaxBackupIndex are properties of RollingFileAppender; other appender types
	 * have no matching property for these keys.
	 */
	public String getLogFileSizeKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey()).append(".MaxFileSize");
		return keyname.toString();
	}

	public String getLogFileIndexKey() {
		StringBuffer keyname = new StringBuffer();
		keyname.append(getLogNameKey()).append(".MaxBackupIndex");
		return keyname.toString();
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public void setLogLayout(String logLayout) {
		this.logLayout = logLayout;
	}

	public void setLogPattern(String logPattern) {
		this.logPattern = logPattern;
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public void setLogFileSize(String logFileSize) {
		this.logFileSize = logFileSize;
	}

	public void setLogFileIndex(String logFileIndex) {
		this.logFileIndex = logFileIndex;
	}

	public String getLogName() {
		return logName;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public String getLogType() {
		return logType;
	}

	public String getLogLayout() {
		return logLayout;
	}

	public String getLogPattern() {
		return logPattern;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public String getLogFileSize() {
		return logFileSize;
	}

	public String getLogFileIndex() {
		return logFileIndex;
	}
}
