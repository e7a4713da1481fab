/*
 * Holds only logging constants (level names, module display names and numeric module IDs) and no
 * instance state.
 */
package com.symelio.dti.common.log;

import java.io.Serializable;

public class LogBean implements Serializable {
	private static final long serialVersionUID = 8572743236820693807L;
	/**
	 * Level names are plain strings, matching DataLogger, which binds the level as text.
	 */
	public static final String DEBUG="DEBUG"; 
	public static final String INFO="INFO";
	public static final String WARN="WARN";
	public static final String ERROR="ERROR";
	public static final String FATAL="FATAL";
	/**
	 * 日志中使用的模块名字
	 */
	public static final String MODULENAME_SYSTEM = "系统";
	public static final String MODULENAME_MOC = "MOC";
	public static final String MODULENAME_DTI = "DTI数据整合模块";
	public static final String MODULENAME_DTIMONITOR = "DTI监控模块";
	public static final String MODULENAME_DTIEXTRACTION = "DTI数据抽取模块";
	public static final String MODULENAME_DTILOADING = "DTI数据加载模块";

	/**
	 * 日志中使用的模块ID
	 */
	public static final long MODULEID_DTIMONITOR = 1;
	/**
	 * IDs 1 to 3 pair with the monitor, extraction and loading module names above.
	 */
	public static final long MODULEID_DTIEXTRACTION = 2;
	public static final long MODULEID_DTILOADING = 3;
}
