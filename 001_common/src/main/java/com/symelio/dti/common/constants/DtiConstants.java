/*
 * Gathers the relative path of each module's configuration file, the separator for resource ids,
 * and the module names, which match the conf file names.
 */
package com.symelio.dti.common.constants;

/**
 * DTI公用常量（如ETL配置文件路径）
 */
public class DtiConstants
{
	/**
	 * These are relative paths. If opened with FileInputStream, as Config.get does, they resolve
	 * against the process's working directory.
	 */
	public final static String MONITOR_CONF_PATH = "appconf/dtimonitor.conf";
	public final static String EXTRACTION_CONF_PATH = "appconf/dtiextraction.conf";
	public final static String LOADING_CONF_PATH = "appconf/dtiloading.conf";
	public final static String SENDER_CONF_PATH = "appconf/dtisender.conf";
	public final static String RECEIVER_CONF_PATH = "appconf/dtireceiver.conf";
	
	/**
	 * /
	 */
	public static final String RESOURCESID_SEPARATOR  = "/";
	
	// 模块名称（和appconf/dti*.conf 文件名对应）
	public static final String M_DTIMONITOR = "dtimonitor";
	public static final String M_DTIEXTRACTION = "dtiextraction";
	public static final String M_DTILOADING = "dtiloading";
	public static final String M_DTIUI = "dtiui";
	public static final String M_DTISENDER = "dtisender";
	public static final String M_DTIRECEIVER = "dtireceiver";
}
