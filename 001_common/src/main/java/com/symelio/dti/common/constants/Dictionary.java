/*
 * Builds static lookup tables once, when the class is loaded. They translate between DbConstants
 * codes and names, and from the DictionaryConstants source type strings to DbConstants type and
 * version codes. The static methods are thin reads over these maps, except that getCN falls back
 * to StatusConstants descriptions and getCmd delegates to CommandConstants. The maps are public
 * and mutable, so any writer changes what every caller sees.
 */
package com.symelio.dti.common.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 公用字典
 */
public class Dictionary
{
	/**
	 * Holds both type codes (4101-4106) and version codes (4211-4223) with their display names.
	 * The two ranges never collide.
	 */
	static  public Map<Integer, String>  keyCnMap            = new HashMap<Integer, String>();
	static  public Map<String, Integer>  cnKeyMap            = new HashMap<String, Integer>();
	/**
	 * Keyed by the source type strings "1" to "11". All four Oracle releases collapse to
	 * TYPE_ORACLE and all three SqlServer releases to TYPE_MSSQL.
	 */
	static  public Map<String, Integer>  mocDbTypeEtlDbTypeMap       = new HashMap<String, Integer>();
	/**
	 * Same keys as the type map, with null stored where no version code exists.
	 */
	static  public Map<String, Integer>  mocDbTypeEtlDbVersionMap    = new HashMap<String, Integer>();
	
	
	static 
	{
		keyCnMap.put( DbConstants.TYPE_ORACLE     ,  DbConstants.TEMP_TYPE_ORACLE );
		keyCnMap.put( DbConstants.TYPE_MYSQL      ,  DbConstants.TEMP_TYPE_MYSQL );
		keyCnMap.put( DbConstants.TYPE_MSSQL      ,  DbConstants.TEMP_TYPE_MSSQL );
		keyCnMap.put( DbConstants.TYPE_DB2        ,  DbConstants.TEMP_TYPE_DB2 );
		// This literal equals DbConstants.TEMP_TYPE_POSTGRESQL, which keeps getKey and getCN
		// inverse for PostgreSql, so the two must change together.
		keyCnMap.put( DbConstants.TYPE_POSTGRESQL ,  "PostgreSql" );
		keyCnMap.put( DbConstants.TYPE_SYBASE     ,  DbConstants.TEMP_TYPE_SYBASE );
		
		cnKeyMap.put( DbConstants.TEMP_TYPE_ORACLE  , DbConstants.TYPE_ORACLE );
		cnKeyMap.put( DbConstants.TEMP_TYPE_MYSQL   , DbConstants.TYPE_MYSQL  );
		cnKeyMap.put( DbConstants.TEMP_TYPE_MSSQL   , DbConstants.TYPE_MSSQL  );
		cnKeyMap.put( DbConstants.TEMP_TYPE_DB2     , DbConstants.TYPE_DB2    );
		cnKeyMap.put( "PostgreSql"                  , DbConstants.TYPE_POSTGRESQL );
		cnKeyMap.put( DbConstants.TEMP_TYPE_SYBASE  , DbConstants.TYPE_SYBASE );
		
		// Version names get no reverse entry in cnKeyMap, so getKey("Oracle9i") returns null.
		keyCnMap.put( DbConstants.VERSION_ORACLE8I   ,  "Oracle8i" );
		keyCnMap.put( DbConstants.VERSION_ORACLE9I   ,  "Oracle9i" );
		keyCnMap.put( DbConstants.VERSION_ORACLE10G  ,  "Oracle10g" );
		keyCnMap.put( DbConstants.VERSION_ORACLE11G  ,  "Oracle11g" );
		keyCnMap.put( DbConstants.VERSION_MSSQL2000  ,  "SqlServer2000" );
		keyCnMap.put( DbConstants.VERSION_MSSQL2005  ,  "SqlServer2005" );
		keyCnMap.put( DbConstants.VERSION_MSSQL2008  ,  "SqlServer2008" );
		
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_ORACLE8I         ,  DbConstants.TYPE_ORACLE );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_ORACLE9I         ,  DbConstants.TYPE_ORACLE );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_ORACLE10G        ,  DbConstants.TYPE_ORACLE );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_ORACLE11G        ,  DbConstants.TYPE_ORACLE );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_MYSQL            ,  DbConstants.TYPE_MYSQL );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_MSSQL2000        ,  DbConstants.TYPE_MSSQL );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_MSSQL2005        ,  DbConstants.TYPE_MSSQL );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_MSSQL2008        ,  DbConstants.TYPE_MSSQL );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_DB2              ,  DbConstants.TYPE_DB2 );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_POSTGRESQL       ,  DbConstants.TYPE_POSTGRESQL );
		mocDbTypeEtlDbTypeMap.put( DictionaryConstants.DB_TYPE_SYBASE           ,  DbConstants.TYPE_SYBASE );
		
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_ORACLE8I         , DbConstants.VERSION_ORACLE8I);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_ORACLE9I         , DbConstants.VERSION_ORACLE9I);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_ORACLE10G        , DbConstants.VERSION_ORACLE10G);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_ORACLE11G        , DbConstants.VERSION_ORACLE11G);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_MYSQL            , null);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_MSSQL2000        , DbConstants.VERSION_MSSQL2000);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_MSSQL2005        , DbConstants.VERSION_MSSQL2005);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_MSSQL2008        , DbConstants.VERSION_MSSQL2008);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_DB2              , null);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_POSTGRESQL       , null);
		mocDbTypeEtlDbVersionMap.put( DictionaryConstants.DB_TYPE_SYBASE           , null);
	}
	
	static public String getCN( int key )
	{
		String value = keyCnMap.get( key );
		if( value == null )
		{
			// Codes absent from keyCnMap fall back to the status descriptions. If that also yields
			// nothing, getCN returns null.
			StatusConstants statusEnum = StatusConstants.getEnum( key );
			if( statusEnum != null )
			{
				value = statusEnum.descr();
			}
		}
		
		return value;
	}	

	static public Integer getKey( String cn )
	{
		return cnKeyMap.get( cn );
	}
	
	static public Integer getCmd( String udecmd )
	{
		Integer value = null;
		// getEnumByUdecmd never returns null, so an unmatched udecmd gives UNKNOW's -1 rather than
		// null. For example, "103" gives 3001.
		CommandConstants commandEnum = CommandConstants.getEnumByUdecmd(udecmd);
		if( commandEnum != null )
		{
			value = commandEnum.value();
		}
		
		return value;
	}
	
	/**
	 * For example, "6" gives 4103, and an unlisted string gives null.
	 */
	static public Integer getDbType( String mocDbType )
	{
		return mocDbTypeEtlDbTypeMap.get( mocDbType );
	}
	
	/**
	 * A null result means either an unknown type or a known one without a version, such as "5".
	 * For example, "7" gives 4222.
	 */
	static public Integer getDbVersion( String mocDbType )
	{
		return mocDbTypeEtlDbVersionMap.get( mocDbType );
	}
	
}
