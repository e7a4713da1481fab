/*
 * Holds a serializable snapshot of DSC state: a per-resource connection status map and one overall
 * status code. The accessors pass both through unchanged.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;
import java.util.Map;

public class DscStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 各数据库连接状态 */
	private Map<String,Integer> resourceStatus;
	/** DSC状态 */
	private int dscStatus;
	
	public Map<String, Integer> getResourceStatus() {
		return resourceStatus;
	}
	public void setResourceStatus(Map<String, Integer> resourceStatus) {
		this.resourceStatus = resourceStatus;
	}
	public int getDscStatus() {
		return dscStatus;
	}
	public void setDscStatus(int dscStatus) {
		this.dscStatus = dscStatus;
	}
	
}
