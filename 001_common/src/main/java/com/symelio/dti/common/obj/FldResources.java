/*
 * Describes one column of a table resource: its name, type name, java.sql.Types code and length,
 * and whether it belongs to the primary key or is declared not null; tbResourcesId links it to its
 * table. There is no equals or hashCode override, so two instances holding the same values are
 * still different objects to collections.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;

/**
 * 字段节点对象
 */
public class FldResources implements Serializable 
{
	/**
	 * Pinned so that serialized instances stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4620958372110385176L;

	/** 字段资源id */
	private String fldResourcesId;

	/** 表资源id */
	private String tbResourcesId;

	/** 字段名 */
	private String fldName;

	/** 类型名 */
	private String type;

	/** 类型编码(java.sql.Types) */
	private int typeInt;

	/** 长度 */
	private long length;

	/** 是否主键 */
	private boolean pk;

	/** 是否非空 */
	private boolean notNull;

	public String getFldResourcesId() 
	{
		return fldResourcesId;
	}

	public void setFldResourcesId(String fldResourcesId) 
	{
		this.fldResourcesId = fldResourcesId;
	}

	public String getTbResourcesId() 
	{
		return tbResourcesId;
	}

	public void setTbResourcesId(String tbResourcesId) 
	{
		this.tbResourcesId = tbResourcesId;
	}

	public String getFldName() 
	{
		return fldName;
	}

	public void setFldName(String fldName) 
	{
		this.fldName = fldName;
	}

	public String getType() 
	{
		return type;
	}

	public void setType(String type) 
	{
		this.type = type;
	}

	public int getTypeInt() 
	{
		return typeInt;
	}

	public void setTypeInt(int typeInt) 
	{
		this.typeInt = typeInt;
	}

	public long getLength() 
	{
		return length;
	}

	public void setLength(long length) 
	{
		this.length = length;
	}

	/**
	 * Every column of a composite key reports true; DbServiceImplTest expects this for both ID and
	 * CODE of its two-column key.
	 */
	public boolean isPk() 
	{
		return pk;
	}

	public void setPk(boolean pk) 
	{
		this.pk = pk;
	}

	public boolean isNotNull() 
	{
		return notNull;
	}

	public void setNotNull(boolean notNull) 
	{
		this.notNull = notNull;
	}

}
