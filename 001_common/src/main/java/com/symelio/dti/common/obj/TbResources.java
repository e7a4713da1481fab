/*
 * Serializable description of a table node: its own resource id, the id of its owning database
 * resource, the table name and a where-condition string. The values are stored as given, with no
 * checks, so any of them may be null.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

/**
 * 表节点对象
 */
public class TbResources implements Serializable 
{
	
	
	private static final long serialVersionUID = -6917167067967390204L;

	/** 表资源id */
	private String tbResourcesId;
	
	/** 数据库资源id*/
	private String dbResourcesId;
	
	/** 表名*/
	private String tbName;
	
	/** where 条件*/
	private String where;
	

	public String getTbResourcesId() 
	{
		return tbResourcesId;
	}

	public void setTbResourcesId(String tbResourcesId) 
	{
		this.tbResourcesId = tbResourcesId;
	}

	public String getDbResourcesId() 
	{
		return dbResourcesId;
	}

	public void setDbResourcesId(String dbResourcesId) 
	{
		this.dbResourcesId = dbResourcesId;
	}

	
	public String getTbName() 
	{
		return tbName;
	}

	public void setTbName(String tbName) 
	{
		this.tbName = tbName;
	}

	/**
	 * Returns the condition text exactly as set, or null if none was given.
	 */
	public String getWhere() 
	{
		return where;
	}

	public void setWhere(String where) 
	{
		this.where = where;
	}

}
