/*
 * Holds a serializable snapshot of DPC state: a per-resource connection status map, an overall
 * status code, a count of tables being worked on and the time of the last data-stream transfer.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;
import java.util.Map;

public class DpcStatusBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/** 各数据库连接状态 */
	private Map<String,Integer> resourceStatus;
	/** DPC状态 */
	private int dpcStatus;
	/** 执行表的个数 */
	private long actionTableNum;
	/** 数据流通信的最新时间 */
	private String lastTransmitTime;
	
	public Map<String, Integer> getResourceStatus() {
		return resourceStatus;
	}
	public void setResourceStatus(Map<String, Integer> resourceStatus) {
		this.resourceStatus = resourceStatus;
	}
	public int getDpcStatus() {
		return dpcStatus;
	}
	public void setDpcStatus(int dpcStatus) {
		this.dpcStatus = dpcStatus;
	}
	public long getActionTableNum() {
		return actionTableNum;
	}
	public void setActionTableNum(long actionTableNum) {
		this.actionTableNum = actionTableNum;
	}
	public String getLastTransmitTime() {
		return lastTransmitTime;
	}
	public void setLastTransmitTime(String lastTransmitTime) {
		this.lastTransmitTime = lastTransmitTime;
	}
	
}
