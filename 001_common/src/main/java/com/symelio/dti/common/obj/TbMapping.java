/*
 * Serializable record of one source-to-target table mapping. It ties a mapping id to a task id and
 * a database mapping id, and holds both table resource ids and both table names. Every field is a
 * string that is stored and returned unchanged, with no validation and no defaults. The s-prefixed
 * fields describe the source table and the t-prefixed fields describe the target table.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

/**
 * 表映射对象
 */
public class TbMapping implements Serializable 
{
	private static final long serialVersionUID = 1668840349527054293L;

	/**
	 * 表映射id
	 */
	private String tbMappingId;
	
	/** 任务 id*/
	private String taskId;
	
	/** 数据库映射 id*/
	private String dbMappingId;
	
	/**源节点id*/
	private String sTbResourcesId;
	
	/**目标节点id*/
	private String tTbResourcesId;
	
	/**源节点名称*/
	private String sTbName;
	
	/**目标节点名称*/
	private String tTbName;

	public String getTbMappingId() 
	{
		return tbMappingId;
	}

	public void setTbMappingId(String tbMappingId) 
	{
		this.tbMappingId = tbMappingId;
	}

	public String getTaskId() 
	{
		return taskId;
	}

	public void setTaskId(String taskId) 
	{
		this.taskId = taskId;
	}

	public String getDbMappingId() 
	{
		return dbMappingId;
	}

	public void setDbMappingId(String dbMappingId) 
	{
		this.dbMappingId = dbMappingId;
	}

	public String getsTbResourcesId() 
	{
		return sTbResourcesId;
	}

	public void setsTbResourcesId(String sTbResourcesId) 
	{
		this.sTbResourcesId = sTbResourcesId;
	}

	/**
	 * Target-side counterpart of getsTbResourcesId. It returns null until it is set.
	 */
	public String gettTbResourcesId() 
	{
		return tTbResourcesId;
	}

	public void settTbResourcesId(String tTbResourcesId) 
	{
		this.tTbResourcesId = tTbResourcesId;
	}

	public String getsTbName() 
	{
		return sTbName;
	}

	public void setsTbName(String sTbName) 
	{
		this.sTbName = sTbName;
	}

	public String gettTbName() 
	{
		return tTbName;
	}

	public void settTbName(String tTbName) 
	{
		this.tTbName = tTbName;
	}
	
	
	
}
