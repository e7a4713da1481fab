/*
 * Carries one record as a serializable value: the table it came from, an action type, its primary
 * key, a database type, a retry count, an action id and its field data as DataInfo objects. It has
 * only plain setters and getters and checks nothing.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class RecordInfo implements Serializable {
	private static final long serialVersionUID = -84L;
	
	/**
     * 数据的源表.
     */
	private String tableName;
	
	private String actionType;
	
	/**
     * 主键值.
     */
	private String primaryKey;
	
	private String dbType;
	
	/**
     * 数据重试次数.
     */
	private int errorCount;
	
	/**
     * 数据集
     */
	private Vector<DataInfo> datas;
	
    private long actionId;
    
	/**
	 * Both hooks just run default serialization, so every field, the DataInfo vector included, is
	 * written and read as is.
	 */
	private void readObject(java.io.ObjectInputStream ois)
		throws IOException, ClassNotFoundException 
	{
		ois.defaultReadObject();
	}	
	
	private void writeObject(ObjectOutputStream oos) 
		throws IOException 
	{
		oos.defaultWriteObject();
	}
	
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	
	/**
	 * Stores the given vector itself, so later changes the caller makes to it show through
	 * getDatas.
	 */
	public void setDatas(Vector<DataInfo> datas) {
		this.datas = datas;
	}
	
	public void setActionId(long actionId) {
		this.actionId = actionId;
	}
	
	public String getTableName() {
		return tableName;
	}

	public String getActionType() {
		return actionType;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public String getDbType() {
		return dbType;
	}

	public int getErrorCount() {
		return errorCount;
	}
	
	public Vector<DataInfo> getDatas() {
		return datas;
	}
	
	public  long getActionId(){
		return actionId;
	}
}
