/*
 * Declares string codes for character encoding, collection mode and primary-key conflict policy,
 * two table names, and the source database types, which Dictionary maps to DbConstants type and
 * version codes.
 */
package com.symelio.dti.common.constants;

/**
 * 公用字典
 */
public class DictionaryConstants
{
	//字符编码
	public final static String DB_ENCODING_UTF8          = "01";
	/**
	 * Encoding codes are two-digit strings, unlike the plain numeric strings of the other groups.
	 */
	public final static String DB_ENCODING_GB2312        = "02";
	public final static String DB_ENCODING_GBK           = "03";
	
	
	//采集方式
	public final static String PACK_DB_FULLTABLE         = "1";
	/**
	 * These values, "1" to "4", repeat those of the conflict policy and database type groups, so a
	 * bare code means nothing without knowing its field.
	 */
	public final static String PACK_DB_TRIGGER           = "2";
	public final static String PACK_DB_SNAPSHOT          = "3";
	public final static String PACK_DB_LOGGER            = "4";
	
	
	//主键冲突策略
	public final static String PKIMPACT_FUGAI            = "1";
	/**
	 * Three policies coded "1" to "3". As strings they match only exact text, so "01" is not "1".
	 */
	public final static String PKIMPACT_DIUQI            = "2";
	public final static String PKIMPACT_BEIFEN           = "3";
	
	/**
	 * 数据库表名：数据库增量表
	 */
	public static final String DB_ACTION_TABLE_NAME      = "SYMELIO_DTI_ACTION_TB";
	/**
	 * 数据库表名：数据筛选过滤表
	 */
	public static final String DB_SELECTED_TABLE_NAME    = "SYMELIO_DTI_SELECTED_TB";
	
	//SOURCE
	/**
	 * Oracle8i 1
	 */
	public static final String DB_TYPE_ORACLE8I               = "1";
	/**
	 * Oracle9i 2
	 */
	public static final String DB_TYPE_ORACLE9I               = "2";
	/**
	 * Oracle10g 3
	 */
	public static final String DB_TYPE_ORACLE10G              = "3";
	/**
	 * Oracle11g 4
	 */
	public static final String DB_TYPE_ORACLE11G              = "4";
	/**
	 * Mysql 5
	 */
	public static final String DB_TYPE_MYSQL                  = "5";
	/**
	 * SqlServer2000 6
	 */
	public static final String DB_TYPE_MSSQL2000              = "6";
	/**
	 * SqlServer2005 7
	 */
	public static final String DB_TYPE_MSSQL2005              = "7";
	/**
	 * SqlServer2008 8
	 */
	public static final String DB_TYPE_MSSQL2008              = "8";
	/**
	 * DB2 9
	 */
	public static final String DB_TYPE_DB2                    = "9";
	/**
	 * PostgreSql 10
	 */
	public static final String DB_TYPE_POSTGRESQL             = "10";
	/**
	 * Sybase 11
	 */
	public static final String DB_TYPE_SYBASE                 = "11";
	
}
