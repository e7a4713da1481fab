/*
 * Groups a named configuration with a database type code and the TableInfo entries it covers, and
 * answers count, name listing and case-insensitive lookup over that table list. The list is stored
 * by reference, so changes made through getTables, or to the vector passed to setTables, show up
 * in these queries.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ConfigInfo implements Serializable {
	private static final long serialVersionUID = -0x54L;
	
	private String confName;
	private int dbType;
	private Vector<TableInfo> tables;

	/**
	 * An unset table list counts as zero rather than throwing.
	 */
	public int getTableCount(){
		if(tables == null)
			return 0;
		else
			return tables.size();
	}

	/**
	 * Returns null, not an empty vector, when no list was set, while an empty list gives an empty
	 * vector. Callers must tell these two cases apart.
	 */
	public Vector<String> listTableNames(){
		if(tables == null)
			return null;

		Vector<String> names = new Vector<String>();
		for(int i = 0; i < tables.size(); i++){
			names.addElement(tables.get(i).getTableName());
		}
		return names;
	}

	/**
	 * Scans in order and returns the first entry whose name equals tblName ignoring case, so
	 * "orders" finds a table stored as "ORDERS". Entries with a null name never match, and a null
	 * name or an unset list returns null.
	 */
	public TableInfo getTableInfo(String tblName){
		if(tblName == null || tables == null)
			return null;

		TableInfo tblInfo = null;
		for(int i = 0; i < tables.size(); i++){
			tblInfo = tables.get(i);
			if(tblName.equalsIgnoreCase(tblInfo.getTableName()))
				return tblInfo;
		}
		return null;
	}

	private void readObject(ObjectInputStream ois) throws IOException ,ClassNotFoundException{
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException{
		oos.defaultWriteObject();
	}

	public void setConfName(String confName){
		this.confName = confName;
	}

	public void setDbType(int dbType){
		this.dbType = dbType;
	}

	public void setTables(Vector<TableInfo> tables){
		this.tables = tables;
	}

	public String getConfName(){
		return confName;
	}

	public int getDbType(){
		return dbType;
	}

	public Vector<TableInfo> getTables(){
		return tables;
	}

	public String toString(){
		return confName;
	}
}
