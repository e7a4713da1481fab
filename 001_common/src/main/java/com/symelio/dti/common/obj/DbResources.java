/*
 * Carries the connection settings of one database node as a serializable bean: address, port,
 * database name, credentials, JDBC url, driver, encoding, and numeric type and version codes.
 * Identity is narrower than the field set. Resources that differ only in name, userName, password,
 * driver, encoding, version or descr compare equal and hash alike, so they collapse into one entry
 * in a set or map key.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;
import java.util.Objects;

/**
 * 数据库节点对象
 */
public class DbResources implements Serializable 
{
	/**
	 * Pinned so that instances serialized by one build stay readable by another while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -2893546271630894105L;

	/** 数据库资源id */
	private String dbResourcesId;

	/** 名称 */
	private String name;

	/** 地址 */
	private String ip;

	/** 端口 */
	private int port;

	/** 数据库名 */
	private String dbName;

	/** 用户名 */
	private String userName;

	/** 密码 */
	private String password;

	/** jdbc url */
	private String url;

	/** 数据库类型 */
	private int type;

	/** 数据库版本 */
	private int version;

	/** 驱动类 */
	private String driver;

	/** 字符编码 */
	private String encoding;

	/** 描述 */
	private String descr;

	public String getDbResourcesId() 
	{
		return dbResourcesId;
	}

	public void setDbResourcesId(String dbResourcesId) 
	{
		this.dbResourcesId = dbResourcesId;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getIp() 
	{
		return ip;
	}

	public void setIp(String ip) 
	{
		this.ip = ip;
	}

	public int getPort() 
	{
		return port;
	}

	public void setPort(int port) 
	{
		this.port = port;
	}

	public String getDbName() 
	{
		return dbName;
	}

	public void setDbName(String dbName) 
	{
		this.dbName = dbName;
	}

	public String getUserName() 
	{
		return userName;
	}

	public void setUserName(String userName) 
	{
		this.userName = userName;
	}

	public String getPassword() 
	{
		return password;
	}

	public void setPassword(String password) 
	{
		this.password = password;
	}

	public String getUrl() 
	{
		return url;
	}

	public void setUrl(String url) 
	{
		this.url = url;
	}

	public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public int getVersion() 
	{
		return version;
	}

	public void setVersion(int version) 
	{
		this.version = version;
	}

	public String getDriver() 
	{
		return driver;
	}

	public void setDriver(String driver) 
	{
		this.driver = driver;
	}

	public String getEncoding() 
	{
		return encoding;
	}

	public void setEncoding(String encoding) 
	{
		this.encoding = encoding;
	}

	public String getDescr() 
	{
		return descr;
	}

	public void setDescr(String descr) 
	{
		this.descr = descr;
	}

	/**
	 * Two resources are the same database when type, ip, port, dbName and url are equal.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj) 
		{
			return true;
		}
		// instanceof also rejects null, and it accepts subclasses, so a subclass instance can
		// equal a plain DbResources.
		if (!(obj instanceof DbResources)) 
		{
			return false;
		}
		DbResources other = (DbResources) obj;
		// Objects.equals treats two nulls as equal. Two resources that set only type and port,
		// leaving ip, dbName and url null, therefore match.
		return type == other.type && port == other.port && Objects.equals(ip, other.ip)
				&& Objects.equals(dbName, other.dbName) && Objects.equals(url, other.url);
	}

	@Override
	public int hashCode() 
	{
		// Hashes exactly the fields that equals compares, so equal resources always give equal
		// hashes; Objects.hash accepts null members.
		return Objects.hash(type, ip, port, dbName, url);
	}

}
