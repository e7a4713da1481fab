/*
 * Records one data-transfer log entry: level, time, module, task, source and target database and
 * table, a row count and a description. Each new entry gets an id from StringUtil.getGeneralId,
 * level INFO and the current time. The static factories then stamp the module for the extraction
 * side or the loading side. The setsDataLogInfo and setDataLogInfo overloads fill groups of fields
 * by chaining down to narrower setters, so any field an overload does not take keeps the value it
 * held before.
 */
package com.symelio.dti.common.obj;

import com.symelio.dti.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class DataLog implements Serializable {
	private static final long serialVersionUID = 1983880533300173671L;

	private String dataLogId;

	private String level;

	private long time;

	private String moduleId;

	private String moduleName;

	private String taskId;

	private String taskName;

	private String sDbId;

	private String sDbName;

	private String sTbName;

	private String tDbId;

	private String tDbName;

	private String tTbName;

	private int dataNum;

	private String descr;

	/**
	 * Sets defaults so an entry is usable without further calls. The time is in milliseconds since
	 * the epoch and is taken when the object is built, not when the entry is later written out.
	 */
	public DataLog() {
		dataLogId = StringUtil.getGeneralId();
		level = LOGInfo.LEVEL_INFO;
		time = new Date().getTime();
	}

	/**
	 * Stamps module id "2" and the name of the DTI data extraction module. Each call returns a
	 * fresh entry with its own id.
	 */
	public static DataLog getDpcDataLog() {
		DataLog dataLog = new DataLog();
		dataLog.setModuleId(Long.toString(2));
		dataLog.setModuleName("DTI数据抽取模块");
		return dataLog;
	}

	/**
	 * Works like getDpcDataLog but for the DTI data loading module, with module id "3".
	 */
	public static DataLog getDscDataLog() {
		DataLog dataLog = new DataLog();
		dataLog.setModuleId(Long.toString(3));
		dataLog.setModuleName("DTI数据加载模块");
		return dataLog;
	}

	/**
	 * Replaces the default INFO level after the module is stamped. Any string is accepted, not
	 * only the LOGInfo level constants.
	 */
	public static DataLog getDpcDataLog(String level) {
		DataLog dataLog = getDpcDataLog();
		dataLog.setLevel(level);
		return dataLog;
	}

	public static DataLog getDscDataLog(String level) {
		DataLog dataLog = getDscDataLog();
		dataLog.setLevel(level);
		return dataLog;
	}

	/**
	 * The source-side overloads nest. The seven-argument form sets the task and calls the
	 * five-argument form, which sets the source database and calls this one for table, count and
	 * description. Target fields are never touched.
	 */
	public void setsDataLogInfo(String sTbName, int dataNum, String descr) {
		this.setsTbName(sTbName);
		this.setDataInfo(dataNum, descr);
	}

	public void setsDataLogInfo(String sDbId, String sDbName, String sTbName,
			int dataNum, String descr) {
		this.setsDbInfo(sDbId, sDbName);
		this.setsDataLogInfo(sTbName, dataNum, descr);
	}

	public void setsDataLogInfo(String taskId, String taskName, String sDbId,
			String sDbName, String sTbName, int dataNum, String descr) {
		this.setTaskInfo(taskId, taskName);
		this.setsDataLogInfo(sDbId, sDbName, sTbName, dataNum, descr);
	}

	/**
	 * Fills both the source and the target side. The ten-argument overload below sets task id and
	 * name first and then delegates here.
	 */
	public void setDataLogInfo(String sDbId, String sDbName, String sTbName,
			String tDbId, String tDbName, String tTbName, int dataNum,
			String descr) {
		this.setsDbInfo(sDbId, sDbName);
		this.setsTbName(sTbName);
		this.settDbInfo(tDbId, tDbName);
		this.settTbName(tTbName);
		this.setDataInfo(dataNum, descr);
	}

	public void setDataLogInfo(String taskId, String taskName, String sDbId,
			String sDbName, String sTbName, String tDbId, String tDbName,
			String tTbName, int dataNum, String descr) {
		this.setTaskInfo(taskId, taskName);
		this.setDataLogInfo(sDbId, sDbName, sTbName, tDbId, tDbName, tTbName,
				dataNum, descr);
	}

	public void setTaskInfo(String taskId, String taskName) {
		this.setTaskId(taskId);
		this.setTaskName(taskName);
	}

	public void setsDbInfo(String sDbId, String sDbName) {
		this.setsDbId(sDbId);
		this.setsDbName(sDbName);
	}

	public void settDbInfo(String tDbId, String tDbName) {
		this.settDbId(tDbId);
		this.settDbName(tDbName);
	}

	public void setDataInfo(int dataNum, String descr) {
		this.setDataNum(dataNum);
		this.setDescr(descr);
	}

	public String getDataLogId() {
		return dataLogId;
	}

	public void setDataLogId(String dataLogId) {
		this.dataLogId = dataLogId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getsDbId() {
		return sDbId;
	}

	public void setsDbId(String sDbId) {
		this.sDbId = sDbId;
	}

	public String getsDbName() {
		return sDbName;
	}

	public void setsDbName(String sDbName) {
		this.sDbName = sDbName;
	}

	public String getsTbName() {
		return sTbName;
	}

	public void setsTbName(String sTbName) {
		this.sTbName = sTbName;
	}

	public String gettDbId() {
		return tDbId;
	}

	public void settDbId(String tDbId) {
		this.tDbId = tDbId;
	}

	public String gettDbName() {
		return tDbName;
	}

	public void settDbName(String tDbName) {
		this.tDbName = tDbName;
	}

	public String gettTbName() {
		return tTbName;
	}

	public void settTbName(String tTbName) {
		this.tTbName = tTbName;
	}

	public int getDataNum() {
		return dataNum;
	}

	public void setDataNum(int dataNum) {
		this.dataNum = dataNum;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
