/*
 * Lists commands for the Monitor, Extraction and Loading stages, each with an int code, a
 * description and a udecmd string, and resolves either key back to its constant. Within a stage
 * the codes follow one scheme: init is the base (3000, 3110, 3220), remove is its negation, start,
 * pause, resume and stop follow at +1 to +4, and modify ends in 8. Non-empty udecmd strings appear
 * only on UNKNOW and on Monitor constants. Both lookups fall back to UNKNOW.
 */
package com.symelio.dti.common.constants;

/**
 * 命令枚举
 */
public enum CommandConstants
{
	/**
	 * 未知的枚举类型
	 */
	UNKNOW                       ( -1     , "未知的枚举类型", "-1"),
	// ----Monitor---------
	/**
	 * Monitor-修改任务
	 */
	MONITOR_TASK_MODIFY          (3008    , "Monitor-修改任务", "110"),
	/**
	 * Monitor-删除任务
	 */
	MONITOR_TASK_REMOVE          (-3000   , "Monitor-删除任务", "102"),
	
	/**
	 * Monitor-初始化任务
	 */
	MONITOR_TASK_INIT            (3000    , "Monitor-初始化任务", "101"),
	/**
	 * Monitor-启动任务
	 */
	MONITOR_TASK_START           (3001    , "Monitor-启动任务", "103"),
	/**
	 * Monitor-暂停任务
	 */
	MONITOR_TASK_PAUSE           (3002    , "Monitor-暂停任务", "104"),
	/**
	 * Monitor-恢复任务
	 */
	MONITOR_TASK_RESUME          (3003    , "Monitor-恢复任务", "105"),
	/**
	 * Monitor-停止任务
	 */
	MONITOR_TASK_STOP            (3004    , "Monitor-停止任务", "106"),
	/**
	 * Monitor-重启任务
	 */
	MONITOR_TASK_RESTART         (3005    , "Monitor-重启任务", "107"),
	/**
	 * Monitor-获取单个任务状态
	 */
	MONITOR_TASK_STATUS_SINGLE   (3006    , "Monitor-获取单个任务状态", "108"),
	/**
	 * Monitor-获取所有任务状态
	 */
	MONITOR_TASK_STATUS_ALL      (3007    , "Monitor-获取所有任务状态", "109"),
	
	/**
	 * Monitor-获取数据库表名列表
	 */
	MONITOR_DBRESOURCES_TABLELIST (3031   , "Monitor-获取数据库表名列表", "201"),
	/**
	 * Monitor-获取数据库表字段列表
	 */
	MONITOR_DBRESOURCES_FIELDLIST (3032   , "Monitor-获取数据库表字段列表", "202"),
	/**
	 * Monitor-测试数据库连通性
	 */
	MONITOR_DBRESOURCES_TEST_CONNECT (3033, "Monitor-测试数据库连通性", "203"),
	
	/**
	 * Monitor-接收ISSP设备列表
	 */
	MONITOR_SYSTEM_DEVLIST         (3051,   "Monitor-接收ISSP设备列表", "650"),
		
	
	/**
	 * Monitor-获取ETL产品信息
	 */
	MONITOR_PRODUCT_INFO         (3061,   "Monitor-获取ETL产品信息", "401"),
	
	/**
	 * Monitor-更新ETL程序
	 */
	MONITOR_PRODUCT_UPDATEAPP    (3062,     "Monitor-更新ETL程序", "402"),
	
	
	/**
	 * Monitor-更新采集任务状态
	 */
	MONITOR_DPC_STATUS_UPDATE    (3018,     "Monitor-更新采集任务状态", ""),
	/**
	 * Monitor-更新分发任务状态
	 */
	MONITOR_DSC_STATUS_UPDATE    (3028,     "Monitor-更新分发任务状态", ""),
	/**
	 * Monitor-更新数据库资源连接状态
	 */
	MONITOR_DBRESOURCES_STATUS_UPDATE (3038, "Monitor-更新数据库资源连接状态", ""),

	/**
	 * Monitor-接收操作日志
	 */
	MONITOR_LOG_APP               (3081,  "Monitor-接收操作日志", ""),
	/**
	 * Monitor-接收系统日志
	 */
	MONITOR_LOG_SYS               (3082,  "Monitor-接收系统日志", ""),
	/**
	 * Monitor-接收数据日志
	 */
	MONITOR_LOG_DATA              (3083,  " Monitor-接收数据日志", ""),
	
	// ----Extraction--------
	EXTRACTION_DPC_MODIFY        (3118,     "Extraction-修改任务采集", ""),
	/**
	 * Remove is coded as the negated init code, -3110 against 3110, so the two differ only in
	 * sign.
	 */
	EXTRACTION_DPC_REMOVE        (-3110,     "Extraction-删除任务采集", ""),
	EXTRACTION_DPC_INIT          (3110,     "Extraction-新建任务采集", ""),
	EXTRACTION_DPC_START         (3111,     "Extraction-启动任务采集", ""),
	EXTRACTION_DPC_PAUSE         (3112,     "Extraction-暂停任务采集", ""),
	EXTRACTION_DPC_RESUME        (3113,     "Extraction-恢复任务采集", ""),
	EXTRACTION_DPC_STOP          (3114,     "Extraction-停止任务采集", ""),
	EXTRACTION_DPC_STATUS_SINGLE (3116,     "Extraction-获取任务采集状态", ""),
	EXTRACTION_DPC_STATUS_ALL    (3117,     "Extraction-获取所有任务采集状态", ""),
	EXTRACTION_DPC_STATUS_DETAILS(3119,     "Extraction-获取任务采集详细状态", ""),

	/**
	 * Database resource queries sit at 3131-3133, mirroring Monitor's 3031-3033 and Loading's
	 * 3231-3233 with the stage's hundreds digit.
	 */
	EXTRACTION_DBRESOURCES_TABLELIST (3131, "Extraction-获取数据库表名列表", ""),
	EXTRACTION_DBRESOURCES_FIELDLIST (3132,  "Extraction-获取数据库表字段列表", ""),
	EXTRACTION_DBRESOURCES_TEST_CONNECT (3133, "Extraction-测试数据库连通性", ""),

	EXTRACTION_FILE_UP         (3171,     "Extraction-上传文件", ""),
	
	// ----Loading-----------
	LOADING_DSC_MODIFY        (3228,     "Loading-修改任务分发", ""),
	LOADING_DSC_REMOVE        (-3220,     "Loading-删除任务分发", ""),
	LOADING_DSC_INIT          (3220,     "Loading-新建任务分发", ""),
	LOADING_DSC_START         (3221,     "Loading-启动任务分发", ""),
	LOADING_DSC_PAUSE         (3222,     "Loading-暂停任务分发", ""),
	LOADING_DSC_RESUME        (3223,     "Loading-恢复任务分发", ""),
	LOADING_DSC_STOP          (3224,     "Loading-停止任务分发", ""),
	LOADING_DSC_STATUS_SINGLE (3226,     "Loading-获取任务分发状态", ""),
	LOADING_DSC_STATUS_ALL    (3227,     "Loading-获取全部任务分发状态", ""),
	LOADING_DSC_STATUS_DETAILS(3229,     "Loading-获取任务分发详细状态", ""),
	
	LOADING_DBRESOURCES_TABLELIST (3231, "Loading-获取数据库表名列表", ""),
	LOADING_DBRESOURCES_FIELDLIST (3232, "Loading-获取数据库表字段列表", ""),
	LOADING_DBRESOURCES_TEST_CONNECT (3233, "Loading-测试数据库连通性",""),
	
	/**
	 * File transfer codes use the 3270s here and the 3170s for Extraction.
	 */
	LOADING_FILE_DOWN          (3272,     "Loading-下载文件", ""),
	LOADING_FILE_GETSENDTASK   (3273,     "Loading-下载发送任务", ""),
	
	LOADING_FILE_UPLOADDATA   (3274,      "Loading-上传数据文件", "");
	
	
	
	
	/**
	 * Matched by getEnum. All int codes are distinct, so the code lookup is unambiguous.
	 */
	private int    value;
	private String descr;
	/**
	 * Command string matched by getEnumByUdecmd. Many constants share an equal value, so only the
	 * first declared of such a group can be found through it.
	 */
	private String udecmd;
	CommandConstants( int value, String descr, String udecmd )
	{
		this.value  = value;
		this.descr  = descr;
		this.udecmd = udecmd;
	}
	
	/**
	 * 根据枚举值获得枚举类型
	 */
	static public CommandConstants getEnum( int value )
	{
		// Linear scan over values(). An unlisted code such as 3009 returns UNKNOW, never null.
		for(CommandConstants e:values())
		{
			if(e.value()==value)
			{
				return e;
			}
		}
		return UNKNOW;
	}
	
	/**
	 * 根据udecmd获得枚举类型
	 */
	static public CommandConstants getEnumByUdecmd( String udecmd )
	{
		for(CommandConstants e:values())
		{
			// Calling equals on the constant's own udecmd means a null argument fails every match
			// and yields UNKNOW. For example, "103" returns MONITOR_TASK_START.
			if(e.udecmd().equals( udecmd ))
			{
				return e;
			}
		}
		return UNKNOW;
	}
	
	public int value()
	{
		return value;
	}
	public String descr()
	{
		return descr;
	}
	public String udecmd()
	{
		return udecmd;
	}
}
