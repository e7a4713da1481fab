/*
 * Status codes for tasks, data extraction, data loading and resource connections, each with an
 * integer code, a short label and a detail text; getEnum maps a stored integer back to its
 * constant. Codes are grouped by hundreds: 1000s for tasks, 1100s for extraction, 1200s for
 * loading and 1300s for connections.
 */
package com.symelio.dti.common.constants;

public enum StatusConstants {
	/**
	 * Fallback that getEnum returns when no constant has the requested code; no other constant
	 * uses -1.
	 */
	UNKNOW(-1,"未知的","未知的枚举类型"),
	
	TASK_STATUS_UNKNOWN(-1000,"未知状态","任务状态-未知状态"),
	TASK_STATUS_INIT(1000,"初始状态","任务状态-初始状态"),
	/**
	 * In the task, extraction and loading groups, an in-progress state is the negative of the
	 * state it leads to: starting is -1001, running is 1001.
	 */
	TASK_STATUS_TO_RUN(-1001,"正在启动","任务状态-正在启动"),
	TASK_STATUS_RUN(1001,"运行状态","任务状态-运行状态"),
	TASK_STATUS_TO_PAUSE(-1002,"正在暂停","任务状态-正在暂停"),
	TASK_STATUS_PAUSE(1002,"暂停状态","任务状态-暂停状态"),
	TASK_STATUS_TO_STOP(-1003,"正在停止","任务状态-正在停止"),
	TASK_STATUS_STOP(1003,"停止状态","任务状态-停止状态"),
	TASK_STATUS_ERROR(1004,"异常状态","任务状态-异常状态"),	
	
	//数据抽取状态
	DPC_STATUS_UNKNOWN(-1100,"未知状态","数据抽取状态-未知状态"),
	DPC_STATUS_INIT(1100,"初始状态","数据抽取状态-初始状态"),
	DPC_STATUS_TO_RUN(-1101,"正在启动","数据抽取状态-正在启动"),
	DPC_STATUS_RUN(1101,"运行状态","数据抽取状态-运行状态"),
	DPC_STATUS_TO_PAUSE(-1102,"正在暂停","数据抽取状态-正在暂停"),
	DPC_STATUS_PAUSE(1102,"暂停状态","数据抽取状态-暂停状态"),
	DPC_STATUS_TO_STOP(-1103,"正在停止","数据抽取状态-正在停止"),
	DPC_STATUS_STOP(1103,"停止状态","数据抽取状态-停止状态"),
	DPC_STATUS_ERROR(1104,"异常状态","数据抽取状态-异常状态"),		


	//数据加载状态
	DSC_STATUS_UNKNOWN(-1200,"未知状态","数据加载状态-未知状态"),
	DSC_STATUS_INIT(1200,"初始状态","数据加载状态-初始状态"),
	DSC_STATUS_TO_RUN(-1201,"正在启动","数据加载状态-正在启动"),
	DSC_STATUS_RUN(1201,"运行状态","数据加载状态-运行状态"),
	DSC_STATUS_TO_PAUSE(-1202,"正在暂停","数据加载状态-正在暂停"),
	DSC_STATUS_PAUSE(1202,"暂停状态","数据加载状态-暂停状态"),
	DSC_STATUS_TO_STOP(-1203,"正在停止","数据加载状态-正在停止"),
	DSC_STATUS_STOP(1203,"停止状态","数据加载状态-停止状态"),
	DSC_STATUS_ERROR(1204,"异常状态","数据加载状态-异常状态"),
	
    //资源连接状态
    DBRESOURCES_STATUS_UNKNOWN(-1300, "资源连接状态未知", "资源连接状态-未知"), 
    DBRESOURCES_STATUS_SUCCESS(1301, "资源连接成功", "资源连接状态-成功"), 
    DBRESOURCES_STATUS_FAIL(1302, "资源连接失败", "资源连接状态-失败"); 


	private int value;
	private String descr;
	private String detail;
	
	StatusConstants(int value,String descr,String detail){
		this.value=value;
		this.descr=descr;
		this.detail=detail;
	}
	
	/**
	 * Linear scan over all constants. Every code is distinct, so the first match is the only one:
	 * getEnum(-1000) gives TASK_STATUS_UNKNOWN, while an unused code such as 1005 gives UNKNOW.
	 */
	public static StatusConstants getEnum(int value) {
		for (StatusConstants e : StatusConstants.values()) {
			if (e.value() == value) {
				return e;
			}
		}
		return UNKNOW;
	}	
	
	public int value() {
		return this.value;
	}
	
	public String descr() {
		return this.descr;
	}
	
	public String detail() {
		return this.detail;
	}
}
