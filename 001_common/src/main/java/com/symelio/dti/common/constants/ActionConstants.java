/*
 * Defines action codes for three stages and maps an int code back to its constant. Each group has
 * a negative default plus actions numbered in step: the 2000s for task, the 2100s for dpc and the
 * 2200s for dsc.
 */
package com.symelio.dti.common.constants;

/**
 * 动作枚举
 */
public enum ActionConstants
{
	/**
	 * 未知的枚举类型
	 */
	UNKNOW                       ( -1     , "未知的枚举类型"),
	// ----Monitor---------
	/**
	 * task-无动作（默认值）
	 */
	TASK_ACTION_UNKNOWN          (-2000   , "task-无动作（缺省值）"),
	/**
	 * task-新建任务
	 */
	TASK_ACTION_NEW              (2000    , "task-新建任务"),
	/**
	 * task-启动任务
	 */
	TASK_ACTION_START            (2001    , "task-启动任务"),
	/**
	 * task-暂停任务
	 */
	TASK_ACTION_PAUSE            (2002    , "task-暂停任务"),
	/**
	 * task-恢复任务
	 */
	TASK_ACTION_RESUME           (2003    , "task-恢复任务"),
	/**
	 * task-停止任务
	 */
	TASK_ACTION_STOP             (2004    , "task-停止任务"),
	// ----Extraction--------
	/**
	 * dpc-无动作（默认值）
	 */
	DPC_ACTION_UNKNOWN           (-2100   , "dpc-无动作（缺省值）"),
	/**
	 * dpc-启动任务
	 */
	DPC_ACTION_START             (2101    , "dpc-启动任务"),
	/**
	 * dpc-暂停任务
	 */
	DPC_ACTION_PAUSE             (2102    , "dpc-暂停任务"),
	/**
	 * dpc-恢复任务
	 */
	DPC_ACTION_RESUME            (2103    , "dpc-恢复任务"),
	/**
	 * dpc-停止任务
	 */
	DPC_ACTION_STOP              (2104    , "dpc-停止任务"),
	// ----Loading-----------
	/**
	 * dsc-无动作（默认值）
	 */
	DSC_ACTION_UNKNOWN           (-2200   , "dsc-无动作（缺省值）"),
	/**
	 * dsc-启动任务
	 */
	DSC_ACTION_START             (2201    , "dsc-启动任务"),
	/**
	 * dsc-暂停任务
	 */
	DSC_ACTION_PAUSE             (2202    , "dsc-暂停任务"),
	/**
	 * dsc-恢复任务
	 */
	DSC_ACTION_RESUME            (2203    , "dsc-恢复任务"),
	/**
	 * dsc-停止任务
	 */
	DSC_ACTION_STOP              (2204    , "dsc-停止任务");
	
	
	
	/**
	 * The code compared by getEnum. Codes are distinct across all constants, so each code finds
	 * exactly one constant.
	 */
	private int    value;
	private String descr;
	ActionConstants( int value, String descr )
	{
		this.value = value;
		this.descr = descr;
	}
	
	/**
	 * 根据枚举值获得枚举类型
	 */
	static public ActionConstants getEnum( int value )
	{
		// Linear scan in declaration order. An unmatched code such as 2100 returns UNKNOW rather
		// than null, and so does -1 itself.
		for(ActionConstants e:values())
		{
			if(e.value()==value)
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
}
