/*
 * Describes one database column as a serializable value: its table, name, type given both as a
 * name and an integer code, length, precision, scale, nullability, key type, character set and
 * description. Every field is set and read through plain accessors with no checks. The clone
 * method builds a separate holder that carries the same values.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ColumnInfo implements Serializable, Cloneable{
	/**
	 * ConfigInfo, DBInfo and DataInfo use the same fixed serialVersionUID. Changing it makes
	 * streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -0x54L;

	private String tableName;

	private String columnName;
	
	private String dataTypeName;
	
	private int dataTypeInt;
	
	private long dataLength;

	private long dataPrecision;

	private long scale;

	private boolean nullable;

	private int keyType;

	private String characterSet;

	private String desc;

	/**
	 * Both hooks only delegate to default serialization, so every non-transient field, dataTypeInt
	 * included, is written and read the standard way. Any per-field handling would be added in
	 * these two methods.
	 */
	private void readObject(ObjectInputStream ois) throws IOException ,ClassNotFoundException{
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException{
		oos.defaultWriteObject();
	}

	public void setTableName(String tableName){
		this.tableName = tableName;
	}

	public void setColumnName(String columnName){
		this.columnName = columnName;
	}

	public void setDataTypeName(String dataTypeName){
		this.dataTypeName = dataTypeName;
	}

	public void setDataLength(long dataLength){
		this.dataLength = dataLength;
	}

	public void setDataPrecision(long dataPrecision){
		this.dataPrecision = dataPrecision;
	}

	public void setScale(long scale){
		this.scale = scale;
	}

	public void setNullable(boolean nullable){
		this.nullable = nullable;
	}

	public void setKeyType(int keyType){
		this.keyType = keyType;
	}

	public void setCharacterSet(String characterSet){
		this.characterSet = characterSet;
	}

	public void setDesc(String desc){
		this.desc = desc;
	}

	public String getTableName(){
		return tableName;
	}

	public String getColumnName(){
		return columnName;
	}

	public String getDataTypeName(){
		return dataTypeName;
	}

	public long getDataLength(){
		return dataLength;
	}

	public long getDataPrecision(){
		return dataPrecision;
	}

	public long getScale(){
		return scale;
	}

	public boolean isNullable(){
		return nullable;
	}

	public int getKeyType(){
		return keyType;
	}

	public String getCharacterSet(){
		return characterSet;
	}

	public String getDesc(){
		return desc;
	}

	/**
	 * Returns only the column name, so a list of these renders as bare names, and a column whose
	 * name is unset renders as null.
	 */
	public String toString(){
		return columnName;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		ColumnInfo cci = new ColumnInfo();

		cci.tableName = this.tableName;
		cci.columnName = this.columnName;
		cci.dataTypeName = this.dataTypeName;
		cci.dataTypeInt = this.dataTypeInt;
		cci.dataLength = this.dataLength;
		cci.dataPrecision = this.dataPrecision;
		cci.scale = this.scale;
		cci.nullable = this.nullable;
		cci.keyType = this.keyType;
		cci.characterSet = this.characterSet;
		cci.desc = this.desc;
		
		return cci;
	}

	public int getDataTypeInt() {
		return dataTypeInt;
	}

	public void setDataTypeInt(int dataTypeInt) {
		this.dataTypeInt = dataTypeInt;
	}
}
