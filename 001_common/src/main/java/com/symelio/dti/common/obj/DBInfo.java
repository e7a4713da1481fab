/*
 * Carries the settings of one database resource: id, configuration name, address, user, password,
 * database name, description, type code and a normal-state flag. All accessors store and return
 * values unchanged, and toString shows the configuration name.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

public class DBInfo implements Serializable {
	private static final long serialVersionUID = -0x54L;
	
	private String id;
	private String confName;
	private String dbAddr;
	private String dbPwd;
	private String dbUser;
	private String dbName;
	private String dbDesc;
	private int dbType;
	/**
	 * Set through setIsNormal and read through isIsNormal; it stays false until set.
	 */
	private boolean isNormal;

	/**
	 * Leaves every field at its default, so objects are filled through the setters.
	 */
	public DBInfo(){}
	
	public String getId() { return id; }

	public void setId(String id) { this.id = id; }

	public void setConfName(String confName) { this.confName = confName; }

	public void setDbAddr(String dbAddr) { this.dbAddr = dbAddr; }

	public void setDbPwd(String dbPwd) { this.dbPwd = dbPwd; }

	public void setDbUser(String dbUser) { this.dbUser = dbUser; }
	
	public void setDbName(String dbName) { this.dbName = dbName; }
	
	public void setDbDesc(String dbDesc) { this.dbDesc = dbDesc; }
	
	public void setDbType(int dbType) { this.dbType = dbType; }
	
	public void setIsNormal(boolean isNormal) { this.isNormal = isNormal; }
	
	public String getConfName() { return confName; }
	
	public String getDbAddr() { return dbAddr; }
	
	public String getDbPwd() { return dbPwd; }

	public String getDbUser() { return dbUser; }
	
	public String getDbName() { return dbName; }
	
	public String getDbDesc() { return dbDesc; }
	
	public int getDbType() { return dbType; }
	
	public boolean isIsNormal() { return isNormal;}

	public String toString() { return confName; }

}
