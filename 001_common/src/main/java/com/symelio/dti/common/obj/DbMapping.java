/*
 * Links a task to one source and one target database resource by their ids, so the direction of a
 * task's transfer can be kept as a plain serializable record. It holds only id strings and no
 * resource details.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

public class DbMapping implements Serializable {
	private static final long serialVersionUID = 2013023707731018006L;

	private String dbMappingId;

	private String taskId;

	private String sDbResourcesId;

	private String tDbResourcesId;

	public String getDbMappingId() {
		return dbMappingId;
	}

	public void setDbMappingId(String dbMappingId) {
		this.dbMappingId = dbMappingId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getsDbResourcesId() {
		return sDbResourcesId;
	}

	public void setsDbResourcesId(String sDbResourcesId) {
		this.sDbResourcesId = sDbResourcesId;
	}

	public String gettDbResourcesId() {
		return tDbResourcesId;
	}

	public void settDbResourcesId(String tDbResourcesId) {
		this.tDbResourcesId = tDbResourcesId;
	}
}
