/*
 * Describes a table as a name plus an ordered list of ColumnInfo objects, with column lookups by
 * name that ignore case. getColumnInfo is the lookup that modifyColumn and dropColumn build on,
 * and clone copies each column so the copy can be edited on its own.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * 类功能描述: 一个表是由表名与其列信息清单组成
 *         
 */
public class TableInfo implements Serializable,Cloneable {

	private static final long serialVersionUID = 0x01L;
	/** *******************基本参数定义********************* */
	
	private String tableName;

	/**
	 * Starts as an empty list; only setColumns can make it null, which getColCount then reports as
	 * 0 and listColumnNames as null.
	 */
	private Vector<ColumnInfo> columns = new Vector<ColumnInfo>();

	private void readObject(java.io.ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	
	public void setColumns(Vector<ColumnInfo> columns){
		this.columns = columns;
	}
	
	public String getTableName(){
		return this.tableName;
	}
	
	public Vector<ColumnInfo> getColumns(){
		return this.columns;
	}

	/**
	 * 方法功能描述: 添加一个列信息
	 *
	 * @param colInfo
	 */
	public void addColumn(ColumnInfo colInfo) {
		if (colInfo == null)
			return;
		
		if (columns == null)
			columns = new Vector<ColumnInfo>();
		
		// Duplicate names are not checked, so getColumnInfo will return the first of them.
		columns.addElement(colInfo);
	}
	
	/**
	 * 方法功能描述: 修改一个列信息
	 *
	 * @param colInfo
	 */
	public void modifyColumn(ColumnInfo colInfo) {
		if (colInfo == null || columns == null)
			return;
		
		ColumnInfo oldInfo = getColumnInfo(colInfo.getColumnName());
		
		if(oldInfo == null)
			return;
		
		// Removing then appending moves the column to the end: modifying b in [a, b, c] gives [a,
		// c, b].
		columns.removeElement(oldInfo);
		
		columns.addElement(colInfo);
	}
	
	/**
	 * 方法功能描述: 删除一个列信息
	 *
	 * @param colName
	 */
	public void dropColumn(String colName){
		if (colName == null || columns == null)
			return;
		
		columns.removeElement(getColumnInfo(colName));
	}
	
	/**
	 * 方法功能描述: 列个数
	 *
	 * @return
	 */
	public int getColCount(){
		if(columns == null)
			return 0;
		
		return columns.size();
	}
	
	/**
	 * 方法功能描述: 列名清单
	 *
	 * @return
	 */
	public Vector<String> listColumnNames(){
		if(columns == null)
			return null;
		
		Vector<String> names = new Vector<String>();
		
		for(int i=0;i<columns.size();i++){
			names.addElement(columns.get(i).getColumnName());
		}
		
		return names;
	}
	
	/**
	 * 方法功能描述: 根据名称获取列信息,注意: 忽略大小写
	 *
	 * @param colName
	 * @return
	 */
	public ColumnInfo getColumnInfo(String colName){
		if (colName == null || columns == null)
			return null;
		
		ColumnInfo colInfo = null;
		
		for(int i=0;i<columns.size();i++){
			colInfo = columns.get(i);
			
			// Returns the first match ignoring case, so "ID" finds a column named "id".
			if(colName.equalsIgnoreCase(colInfo.getColumnName()))
				return colInfo;
		}
		
		return null;
	}
	
	/**
	 * 方法功能描述: 是否存在一个列名, 注意: 忽略大小写
	 *
	 * @param colName
	 * @return
	 */
	public boolean containtColumnInfo(String colName){
		if (colName == null || columns == null)
			return false;
		
		for(int i=0;i<columns.size();i++){			
			if(colName.equalsIgnoreCase(columns.get((i)).getColumnName()))
				return true;
		}
		return false;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 * 
	 * 方法功能描述: 返回表名
	 */
	public String toString(){
		// Returns null if no name has been set.
		return this.tableName;
	}
	
	/**
	 * @see java.lang.Object#clone()
	 * 
	 * 方法功能描述: 克隆自身, 列信息逐个克隆
	 */
	protected Object clone() throws CloneNotSupportedException {
		TableInfo cti = new TableInfo();
		
		cti.tableName = this.tableName;
		
		// A null list does not stay null: the copy keeps its own empty default list.
		if(columns != null) {
			Vector<ColumnInfo> cv = new Vector<ColumnInfo>();
			
			for(int i=0; i<columns.size(); i++) {
				// Each ColumnInfo is cloned so the copy shares no column objects with this table.
				cv.addElement((ColumnInfo) columns.get(i).clone());
			}
			
			cti.columns =cv;
		}
		return cti;
	}
	
}
