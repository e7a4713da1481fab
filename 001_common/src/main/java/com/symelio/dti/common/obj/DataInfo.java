/*
 * Pairs one column name and type code with a single value, so one cell of a row can travel through
 * Java serialization.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 封装列元数据及数据
 */
public class DataInfo implements Serializable {
	private static final long serialVersionUID = -0x54L;
	
	/** 对应的数据列名称 */
	private String columnName;
	/** 数据类型代码 */
	private int dataTypeCode;
	/** 数据 */
	private Object data;

	public DataInfo(){}

	/**
	 * Fills all three fields at once; the no-argument constructor instead leaves them null and
	 * zero for the setters.
	 */
	public DataInfo(String colName, int code, Object data){
		this.columnName = colName;
		this.dataTypeCode = code;
		this.data = data;
	}

	/**
	 * Default serialization also writes the data object, so a value that is not Serializable makes
	 * writing fail with NotSerializableException.
	 */
	private void readObject(ObjectInputStream ois) throws IOException ,ClassNotFoundException{
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException{
		oos.defaultWriteObject();
	}

	public void setColumnName(String columnName){
		this.columnName = columnName;
	}
	public void setDataTypeCode(int dataTypeCode){
		this.dataTypeCode = dataTypeCode;
	}
	public void setData(Object data){
		this.data = data;
	}
	public String getColumnName(){
		return columnName;
	}
	public int getDataTypeCode(){
		return dataTypeCode;
	}
	public Object getData(){
		return data;
	}
}
