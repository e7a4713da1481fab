/*
 * Records how one source field maps to one target field within a task's table mapping. For each
 * side it carries the field resource id, name, type name, type code, length, primary-key flag and
 * not-null flag. Every attribute is held as a String, even those that mean a number or a yes/no,
 * so consumers must parse and check them.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

public class FldMapping implements Serializable {
	private static final long serialVersionUID = 531592675170129849L;

	private String fldMappingId;

	private String taskId;

	/**
	 * Ties this field pair to the table mapping it belongs to; taskId above ties it to the task.
	 */
	private String tbMappingId;

	private String sFldResourcesId;
	private String sFldName;
	private String sType;
	/**
	 * The type code is text here, unlike ColumnInfo.dataTypeInt, which is an int. Converting
	 * between the two with Integer.parseInt throws on null or non-numeric text.
	 */
	private String sTypeInt;
	private String sLength;
	/**
	 * No fixed encoding is checked for the key and not-null flags, and the setters accept any
	 * string, including null.
	 */
	private String sIsPk;
	private String sIsNotNull;

	/**
	 * The target-side fields mirror the source-side ones one for one in name and type.
	 */
	private String tFldResourcesId;
	private String tFldName;
	private String tType;
	private String tTypeInt;
	private String tLength;
	private String tIsPk;
	private String tIsNotNull;

	public String getFldMappingId() {
		return fldMappingId;
	}

	public void setFldMappingId(String fldMappingId) {
		this.fldMappingId = fldMappingId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTbMappingId() {
		return tbMappingId;
	}

	public void setTbMappingId(String tbMappingId) {
		this.tbMappingId = tbMappingId;
	}

	public String getsFldName() {
		return sFldName;
	}

	public void setsFldName(String sFldName) {
		this.sFldName = sFldName;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getsTypeInt() {
		return sTypeInt;
	}

	public void setsTypeInt(String sTypeInt) {
		this.sTypeInt = sTypeInt;
	}

	public String getsLength() {
		return sLength;
	}

	public void setsLength(String sLength) {
		this.sLength = sLength;
	}

	public String getsIsPk() {
		return sIsPk;
	}

	public void setsIsPk(String sIsPk) {
		this.sIsPk = sIsPk;
	}

	public String getsIsNotNull() {
		return sIsNotNull;
	}

	public void setsIsNotNull(String sIsNotNull) {
		this.sIsNotNull = sIsNotNull;
	}

	public String gettFldName() {
		return tFldName;
	}

	public void settFldName(String tFldName) {
		this.tFldName = tFldName;
	}

	public String gettType() {
		return tType;
	}

	public void settType(String tType) {
		this.tType = tType;
	}

	public String gettTypeInt() {
		return tTypeInt;
	}

	public void settTypeInt(String tTypeInt) {
		this.tTypeInt = tTypeInt;
	}

	public String gettLength() {
		return tLength;
	}

	public void settLength(String tLength) {
		this.tLength = tLength;
	}

	public String gettIsPk() {
		return tIsPk;
	}

	public void settIsPk(String tIsPk) {
		this.tIsPk = tIsPk;
	}

	public String gettIsNotNull() {
		return tIsNotNull;
	}

	public void settIsNotNull(String tIsNotNull) {
		this.tIsNotNull = tIsNotNull;
	}

	public String getsFldResourcesId() {
		return sFldResourcesId;
	}

	public void setsFldResourcesId(String sFldResourcesId) {
		this.sFldResourcesId = sFldResourcesId;
	}

	public String gettFldResourcesId() {
		return tFldResourcesId;
	}

	public void settFldResourcesId(String tFldResourcesId) {
		this.tFldResourcesId = tFldResourcesId;
	}

}
