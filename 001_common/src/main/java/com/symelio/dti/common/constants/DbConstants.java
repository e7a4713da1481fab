/*
 * Holds database constants in several groups: display names, JDBC driver class names, int type
 * codes in the 4100s, version codes in the 4200s (Oracle at 4211-4214, SqlServer at 4221-4223) and
 * three execution error codes, 1 to 3. The type and version ranges do not overlap, which lets
 * Dictionary keep both in one code-to-name map.
 */
package com.symelio.dti.common.constants;

/**
 * 数据库常量字典
 */
public class DbConstants
{
	/**
	 * These names are the keys of Dictionary.cnKeyMap and the values of its keyCnMap, so renaming
	 * one changes what getKey accepts and what getCN returns.
	 */
	public static final String TEMP_TYPE_ORACLE     = "Oracle";
	public static final String TEMP_TYPE_MYSQL      = "Mysql";
	public static final String TEMP_TYPE_MSSQL      = "SqlServer";
	public static final String TEMP_TYPE_DB2        = "Db2";
	public static final String TEMP_TYPE_POSTGRESQL = "PostgreSql";
	public static final String TEMP_TYPE_SYBASE     = "Sybase";
	
	/**
	 * Class names of each database's JDBC driver. The SqlServer entry names the jTDS driver class.
	 */
	public static final String DRIVER_ORACLE     = "oracle.jdbc.driver.OracleDriver";
	public static final String DRIVER_MYSQL      = "com.mysql.jdbc.Driver";
	public static final String DRIVER_MSSQL      = "net.sourceforge.jtds.jdbc.Driver";
	public static final String DRIVER_DB2        = "com.ibm.db2.jcc.DB2Driver";
	public static final String DRIVER_SYBASE     = "com.sybase.jdbc3.jdbc.SybDriver";
	
	//数据库类型
	/**
	 * Oracle
	 */
	public static final int TYPE_ORACLE                           = 4101;
	/**
	 * Mysql
	 */
	public static final int TYPE_MYSQL                            = 4102;
	/**
	 * SqlServer
	 */
	public static final int TYPE_MSSQL                            = 4103;
	/**
	 * DB2
	 */
	public static final int TYPE_DB2                              = 4104;
	/**
	 * PostgreSql
	 */
	public static final int TYPE_POSTGRESQL                       = 4105;
	/**
	 * Sybase
	 */
	public static final int TYPE_SYBASE                           = 4106;
	
	
	//版本信息
	/**
	 * Oracle8i
	 */
	public static final int VERSION_ORACLE8I                      = 4211;
	/**
	 * Oracle9i
	 */
	public static final int VERSION_ORACLE9I                      = 4212;
	/**
	 * Oracle10g
	 */
	public static final int VERSION_ORACLE10G                     = 4213;
	/**
	 * Oracle11g
	 */
	public static final int VERSION_ORACLE11G                     = 4214;
	
	/**
	 * SqlServer2000
	 */
	public static final int VERSION_MSSQL2000                     = 4221;
	/**
	 * SqlServer2005
	 */
	public static final int VERSION_MSSQL2005                     = 4222;
	/**
	 * SqlServer2008
	 */
	public static final int VERSION_MSSQL2008                     = 4223;
	
	//数据库执行的错误编码
	/**
	 * 主键冲突错误
	 */
	public static final int ERROR_PRIKEY_CONFLICT                 = 1;
	/**
	 * 记录不存在错误
	 */
	public static final int ERROR_RECORD_NOT_EXIST                = 2;
	/**
	 * 其它异常
	 */
	public static final int ERROR_OTHER                           = 3;
}
