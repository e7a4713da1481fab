package com.symelio.dti.common.dbserver;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.obj.DbResources;
import com.symelio.dti.common.obj.FldResources;
import com.symelio.twutil.database.TWJDBCUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

/**
 * Checked failures are declared as DtiException. The closeObject overloads declare none, so they
 * can be called from finally blocks.
 */
public interface DbServiceInter {

	/**
	 * 测试数据库连接信息
	 * @param dbResources
	 * @throws DtiException
	 */
	void testConnect(DbResources dbResources)throws DtiException;

	/**
	 * 获取JDBC连接
	 * @param dbResources
	 * @return
	 * @throws DtiException
	 */
	TWJDBCUtil getJdbc(DbResources dbResources) throws DtiException;
	
	/**
	 * 获取数据连接结构体
	 * @param dbResources
	 * @return
	 * @throws DtiException
	 */
	Connection getConnection(DbResources dbResources) throws DtiException;

	/**
	 * 获取数据迁移数据库连接
	 * @param dbPassWD
	 * @return
	 * @throws DtiException 
	 */
	Connection getSQLiteConnection(String dbPassWD) throws DtiException;
	
	/**
	 * 获取数据库表
	 * @param dbResources
	 * @return
	 * @throws DtiException
	 */
	List<String> getTableList(DbResources dbResources) throws DtiException;

	/**
	 * 获取数据库表列
	 * @param dbResources
	 * @param tableName 
	 * @return
	 * @throws DtiException
	 */
	List<FldResources> getFieldList(DbResources dbResources,String tableName) throws DtiException;	
	
	/**
	 * 关闭连接
	 * @param connection
	 */
	void closeObject(Connection connection);
	
	/**
	 * 关闭Statement
	 * @param st
	 */
	void closeObject(Statement...st);
	
	/**
	 * 关闭连接
	 * @param rs
	 * @param st
	 */
	void closeObject(ResultSet rs, Statement...st);

	/**
	 * 新建trigger
	 * @param con
	 * @param dBType
	 * @param tableName
	 */
	void createTrigger(Connection con,String dBType,String tableName,List<String> destRows,
			String triggerName, int moduleId, int iType, Vector<Vector<String>> idLogVector) throws DtiException;

	/**
	 * 升级ORACLE的Trigger
	 * @param con
	 * @param TriggerName
	 */
	void createOracleTrigger(Connection con,String dBType,String tableName,List<String> destRows,
			int moduleId,String TriggerName,Vector<Vector<String>> idLogVector)throws DtiException;
	
	/**
	 * 升级Mssql的Trigger
	 * @param con
	 * @param TriggerName
	 */
	void createMsSqlTrigger(Connection con,String dBType,String tableName,List<String> destRows,int moduleId,String TriggerName,
			Vector<Vector<String>> idLogVector) throws DtiException;
	
	/**
	 * Counterpart of createTrigger. It takes the same connection, database type, table name and
	 * iType, but no trigger name, so it must find the trigger from those alone.
	 */
	void deleteTrigger(Connection con,String dbType,String tableName,int iType)throws DtiException;
	
	/**
	 * 判断table是否存在
	 * @param con
	 * @param dBId
	 * @param tableName
	 * @return
	 */
	boolean existsTable(Connection con, int dBId, String tableName) throws DtiException;   
	
	/**
	 * 初始化数据库
	 * @param con
	 * @param dBId
	 * @throws DtiException 
	 */
	void initDatabase(Connection con, int dBId) throws DtiException;

	
	/**
	 * 数据库表更新，新增表名
	 * @param con
	 * @param dBId
	 * @param dBName
	 * @param tableName
	 * @throws DtiException 
	 */
	void insertSelecedTable(Connection con, int dBId, String dBName,
			String tableName, String ExtRowNames,int iType) throws DtiException;

	/**
	 * 数据库表更新，删除表名
	 * @param con
	 * @param dBId
	 * @param dBName
	 * @param tableName
	 * @throws DtiException 
	 */
	void deleteSelecedTable(Connection con, int dBId, String dBName,
			String tableName, String ExtRowNames) throws DtiException;

	/**
	 * Read side of insertSelecedTable and deleteSelecedTable. It takes the same dBId, dBName and
	 * ExtRowNames but no table name, and returns the selected table names.
	 */
	List<String> querySelecedTbName(Connection con, int dBId, String dBName,String ExtRowNames)throws DtiException;
}
