/*
 * Provides database access for several JDBC back ends: it opens connections through per-vendor
 * TWJDBCUtil helpers, lists tables and columns, closes JDBC objects, and installs change-capture
 * triggers. Each trigger on a watched table writes one row per inserted, deleted or updated record
 * into SYMELIO_DTI_ACTION_TB, carrying that record's primary key as text. It writes only while the
 * summed action_state of the table's rows in SYMELIO_DTI_SELECTED_TB is 0. initDatabase creates
 * those tables, plus the Oracle id sequence, when existsTable does not find them; the insert,
 * delete and query methods for SELECTED_TB maintain its rows keyed by table name and
 * "taskId:taskName". Connections passed in belong to the caller, while statements and result sets
 * opened here are released through the closeObject overloads, which log failures rather than
 * throw.
 */
package com.symelio.dti.common.dbserver;

import com.symelio.dti.common.constants.DbConstants;
import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.log.CommonLogger;
import com.symelio.dti.common.obj.DbResources;
import com.symelio.dti.common.obj.FldResources;
import com.symelio.dti.util.StringUtil;
import com.symelio.twutil.database.TWDB2JDBCUtil;
import com.symelio.twutil.database.TWJDBCUtil;
import com.symelio.twutil.database.TWMSSQLJDBCUtil;
import com.symelio.twutil.database.TWMySqlJDBCUtil;
import com.symelio.twutil.database.TWOracleJDBCUtil;
import com.symelio.twutil.utils.bo.Column;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * @function: 数据库交互实现类
 * 
 */
public class DbServiceImpl implements DbServiceInter {

	/**
	 * Shared by every method here; closeObject, queryTableLob and selectTable report failures only
	 * through this logger instead of throwing.
	 */
	private static Logger log = CommonLogger.getLogger(DbServiceImpl.class);

	/**
	 * Succeeds only if getConnection returns a non-null connection, and closes that connection in
	 * finally, so it only checks that the settings in dbResources can open a session. Connection
	 * errors arrive from getJdbc already wrapped as DtiException and are passed on unchanged.
	 */
	@Override
	public void testConnect(DbResources dbResources) throws DtiException {

		Connection conn = null;

		try {
			// 取得连接
			conn = getConnection(dbResources);
			if (conn == null) {
				throw new DtiException("连接数据库失败");
			}
		} catch (DtiException e) {
			throw e;
		} finally {
			closeObject(conn);
		}
	}

	/**
	 * Picks a vendor helper from dbResources.getType() and fills in a default JDBC driver class
	 * only when none is configured. For a type outside the four cases jdbc stays null, so the
	 * connect call below throws and the catch reports it as a connection failure. The returned
	 * helper holds an open connection that the caller must close.
	 */
	@Override
	public TWJDBCUtil getJdbc(DbResources dbResources) throws DtiException {
		TWJDBCUtil jdbc = null;
		// 1.初始化
		int dbType = dbResources.getType();
		String driver = dbResources.getDriver();
		switch (dbType) {
		case DbConstants.TYPE_ORACLE:
			jdbc = new TWOracleJDBCUtil();
			if (StringUtil.isEmpty(driver)) {
				driver = "oracle.jdbc.driver.OracleDriver";
			}
			break;
		case DbConstants.TYPE_MYSQL:
			jdbc = new TWMySqlJDBCUtil();
			if (StringUtil.isEmpty(driver)) {
				driver = "com.mysql.jdbc.Driver";
			}
			break;
		case DbConstants.TYPE_MSSQL:
			jdbc = new TWMSSQLJDBCUtil();
			if (StringUtil.isEmpty(driver)) {
				driver = "net.sourceforge.jtds.jdbc.Driver";
			}
			break;
		case DbConstants.TYPE_DB2:
			jdbc = new TWDB2JDBCUtil();
			if (StringUtil.isEmpty(driver)) {
				driver = "com.ibm.db2.jcc.DB2Driver";
			}
			break;
		default:
			break;
		}
		// All connection settings are read whichever branch runs, but host, port, database name
		// and encoding are used only when no URL is configured.
		String ip = dbResources.getIp();
		int port = dbResources.getPort();
		String dbname = dbResources.getDbName();
		String userName = dbResources.getUserName();
		String password = dbResources.getPassword();
		String url = dbResources.getUrl();
		String encoding = dbResources.getEncoding();
		try {
			// A URL of only whitespace counts as absent, so the helper builds the connection from
			// host, port and database name; a non-blank URL is passed as is with user and
			// password.
			if (null == url || url.trim().equals("")) {
				jdbc.connect("", driver, ip, port, dbname, userName, password,
						encoding);
			} else {
				jdbc.connect(driver, url, userName, password);
			}
		} catch (Exception e) {
			throw new DtiException("连接数据库失败：" + e.getMessage());
		}
		return jdbc;
	}

	/**
	 * Each call builds a fresh helper and connection through getJdbc; the returned Connection
	 * belongs to the caller, which should release it with closeObject.
	 */
	@Override
	public Connection getConnection(DbResources dbResources) throws DtiException {
		TWJDBCUtil jdbc = getJdbc(dbResources);
		Connection conn = jdbc.getConnect();
		return conn;
	}

	/**
	 * Loads the SQLite driver class by name so DriverManager can resolve the jdbc:sqlite: URL. The
	 * file path is appended unchanged, e.g. data/cache.db gives jdbc:sqlite:data/cache.db. The
	 * caller owns and closes the connection.
	 */
	@Override
	public Connection getSQLiteConnection(String sqliteDbFile) throws DtiException {

		try {
			// 1.加载Driver
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			throw new DtiException("org.sqlite.JDBC驱动未找到：" + e.getMessage());
		}

		Connection conn = null;
		try {
			// 2.获取连接
			conn = DriverManager.getConnection("jdbc:sqlite:" + sqliteDbFile);
		} catch (SQLException e) {
			throw new DtiException("连接sqlite数据库[" + sqliteDbFile + "]失败："
					+ e.getMessage());
		}
		return conn;
	}

	/**
	 * Opens a dedicated connection, reads the table names through the helper, and closes that
	 * connection whether the read succeeds or not. Library failures are rewrapped with only their
	 * message.
	 */
	@Override
	public List<String> getTableList(DbResources dbResources) throws DtiException {
		TWJDBCUtil jdbc = getJdbc(dbResources);
		List<String> tableList = null;
		try {
			tableList = jdbc.getTableList();
		} catch (Exception e) {
			throw new DtiException(e.getMessage());
		} finally {
			// Closes the connection that getJdbc opened inside the helper; without this, every
			// listing would leave one session open.
			closeObject(jdbc.getConnect());
		}
		return tableList;
	}

	/**
	 * Reads column metadata for tableName over a dedicated connection and closes it before
	 * mapping. The mapping then copies name, type text, numeric type, length, primary-key flag and
	 * the isNU flag into one FldResources per column, in the order the library returns them.
	 */
	@Override
	public List<FldResources> getFieldList(DbResources dbResources,
			String tableName) throws DtiException {
		TWJDBCUtil jdbc = getJdbc(dbResources);
		List<Column> columnList = null;
		try {
			columnList = jdbc.getTableFields(tableName);
		} catch (Exception e) {
			throw new DtiException(e.getMessage());
		} finally {
			closeObject(jdbc.getConnect());
		}
		// A null column list from the library is passed on as null rather than as an empty list,
		// so callers must check for both.
		if (null == columnList) {
			return null;
		}
		List<FldResources> fldList = new ArrayList<FldResources>();
		for (Column column : columnList) {
			FldResources fldResources = new FldResources();
			fldResources.setFldName(column.getName());
			fldResources.setType(column.getType());
			fldResources.setTypeInt(column.getTypeint());
			fldResources.setLength(column.getLength());
			fldResources.setPk(column.isPK());
			fldResources.setNotNull(column.isNU());
			fldList.add(fldResources);
		}
		return fldList;
	}

	/**
	 * Null is ignored and a failing close is only logged, so this can run in finally blocks
	 * without hiding an earlier exception. Setting the parameter to null clears only this method's
	 * local copy, not the caller's variable.
	 */
	@Override
	public void closeObject(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		} catch (SQLException e) {
			log.error("关闭数据库连接异常：", e);
		}
	}

	/**
	 * Closes each non-null statement in argument order; an empty or all-null varargs array does
	 * nothing.
	 */
	@Override
	public void closeObject(Statement... stmts) {
		try {
			for (Statement stmt : stmts) {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			}
		} catch (SQLException e) {
			log.error("关闭数据库连接异常：", e);
		}
	}

	/**
	 * Closes the result set first and then the statements it came from; calling it with only a
	 * result set and no statements is allowed.
	 */
	@Override
	public void closeObject(ResultSet rs, Statement... stmts) {
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			for (Statement stmt : stmts) {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			}
		} catch (SQLException e) {
			log.error("关闭数据库连接异常：", e);
		}
	}

	/**
	 * Dispatches on dbType to the Oracle or SQL Server builder; for any other type it returns
	 * without creating anything or raising an error. pkInfoVector holds key column names at index
	 * 0 and their type names at index 1, matched by position.
	 */
	@Override
	public void createTrigger(Connection conn, String taskId, String tableName,
			List<String> fldNameList, String triggerType, int index,
			int dbType, Vector<Vector<String>> pkInfoVector)
			throws DtiException {
		switch (dbType) {
		case DbConstants.TYPE_ORACLE:
			createOracleTrigger(conn, taskId, tableName, fldNameList, index,
					triggerType, pkInfoVector);
			break;
		case DbConstants.TYPE_MSSQL:
			createMsSqlTrigger(conn, taskId, tableName, fldNameList, index,
					triggerType, pkInfoVector);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and runs one CREATE OR REPLACE TRIGGER for tableName that fires after the row
	 * operation named by triggerType (I, D or U). While the table's summed action_state is 0, the
	 * trigger inserts a row with a sequence id, taskId, tableName, the type letter and the key
	 * text. Synchronized on this instance, so trigger creation through one DbServiceImpl runs one
	 * call at a time. Every failure, including a DtiException raised inside, is rethrown as a new
	 * DtiException carrying only the message.
	 */
	@Override
	synchronized public void createOracleTrigger(Connection conn,
			String taskId, String tableName, List<String> fldNameList,
			int index, String triggerType, Vector<Vector<String>> pkInfoVector)
			throws DtiException {
		String strsql = "";
		String strtemp = "";
		String stroldtemp = "";
		// Base name; the type suffix is added once the type is matched, giving
		// T_DTI_<taskId>_<index>_<type>, the same name deleteTrigger drops.
		String triggerName = "T_DTI_" + taskId + "_" + index;
		boolean flag = false;
		// LOB columns are looked up first. If any watched column in fldNameList is among them,
		// flag is set and the update trigger fires on any update instead of an UPDATE OF column
		// list. The match is exact and case-sensitive against the names as USER_TAB_COLUMNS
		// returns them.
		Vector<String> lobColumns = queryTableLob(conn, tableName);
		// queryTableLob returns null only when its query fails, which aborts trigger creation
		// here; an empty result just means no LOB columns.
		if (lobColumns == null) {
			throw new DtiException("获取数据表[" + tableName + "]大字段出错");
		}
		for (int l = 0; l < lobColumns.size(); l++) {

			String lobColumn = lobColumns.get(l).trim();

			if (fldNameList.indexOf(lobColumn) != -1) {

				flag = true;
				break;
			}
		}

		Statement statement = null;
		try {

			statement = conn.createStatement();
			// The JDBC query timeout is in seconds, so the DDL call gives up after 60 seconds.
			statement.setQueryTimeout(60);

			// 1.从主键信息中取出主键名及数据类型，生成主键相关的数据及类型
			Vector<String> pkNameVector = pkInfoVector.get(0);
			// The type list is read by the same index as the name list; if it is shorter, get(i)
			// throws and the catch below turns that into DtiException.
			Vector<String> pkTypeVector = pkInfoVector.get(1);
			// 判断当前表有没有关键字

			if (pkNameVector == null || pkNameVector.isEmpty()) {
				throw new DtiException("数据表[" + tableName + "]没有关键字");
			} else {
				int size = pkNameVector.size();
				for (int i = 0; i < size; i++) {
					String pkName = pkNameVector.get(i);
					String pkType = pkTypeVector.get(i);

					// Single key example: key ID with :new.ID = 42 gives the expression
					// 'ID='''||TRIM(:new.ID)||'''' which evaluates to ID='42' inside the trigger.
					if (size == 1) // 只有一个主键
					{
						if (triggerType.equalsIgnoreCase("D")) {
							if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
							{
								strtemp = "'"
										+ pkName
										+ "=to_date('''||to_char(:old."
										+ pkName
										+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
							} else {
								strtemp = "'" + pkName + "='''||TRIM(:old."
										+ pkName + ")||''''";
							}
						} else if (triggerType.equalsIgnoreCase("I")
								|| triggerType.equalsIgnoreCase("U")) {
							if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
							{

								strtemp = "'"
										+ pkName
										+ "=to_date('''||to_char(:new."
										+ pkName
										+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
								if (triggerType.equalsIgnoreCase("U")) {
									stroldtemp = "'"
											+ pkName
											+ "=to_date('''||to_char(:old."
											+ pkName
											+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
								}

							} else {
								strtemp = "'" + pkName + "='''||TRIM(:new."
										+ pkName + ")||''''";

								if (triggerType.equalsIgnoreCase("U")) {
									stroldtemp = "'"
											+ pkName
											+ "='''||TRIM(:old."
											+ pkName + ")||''''";
								}
							}
						}
					} else {
						// With several keys, the first and middle pieces end with an open literal
						// holding a quote and a comma, middle pieces first close the previous
						// literal with '||', and only the last piece closes the string. For keys A
						// and B on delete with :old values 1 and 2, the joined expression
						// evaluates to A='1',B='2'.
						if (i == size - 1) {
							if (triggerType.equalsIgnoreCase("D")) {
								if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
								{
									strtemp += pkName
											+ "=to_date('''||to_char(:old."
											+ pkName
											+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
								} else {
									strtemp += pkName
											+ "='''||TRIM(:old." + pkName
											+ ")||''''";
								}

							} else if (triggerType.equalsIgnoreCase("I")
									|| triggerType.equalsIgnoreCase("U")) {
								if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
								{

									strtemp += pkName
											+ "=to_date('''||to_char(:new."
											+ pkName
											+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
									if (triggerType.equalsIgnoreCase("U")) {
										stroldtemp += pkName
												+ "=to_date('''||to_char(:old."
												+ pkName
												+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
									}

								} else {
									strtemp += pkName
											+ "='''||TRIM(:new." + pkName
											+ ")||''''";

									if (triggerType.equalsIgnoreCase("U")) {
										stroldtemp += pkName
												+ "='''||TRIM(:old." + pkName
												+ ")||''''";
									}
								}
							}
						} else {
							if (i == 0) {
								if (triggerType.equalsIgnoreCase("D")) {
									if (pkType.equalsIgnoreCase("DATE")) {
										strtemp += "'"
												+ pkName
												+ "=to_date('''||to_char(:old."
												+ pkName
												+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
									} else {
										strtemp += "'" + pkName
												+ "='''||TRIM(:old." + pkName
												+ ")||''',";
									}

								} else if (triggerType.equalsIgnoreCase("I")
										|| triggerType.equalsIgnoreCase("U")) {
									if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
									{

										strtemp += "'"
												+ pkName
												+ "=to_date('''||to_char(:new."
												+ pkName
												+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
										if (triggerType.equalsIgnoreCase("U")) {
											stroldtemp += "'"
													+ pkName
													+ "=to_date('''||to_char(:old."
													+ pkName
													+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
										}

									} else {
										strtemp += "'"
												+ pkName
												+ "='''||TRIM(:new."
												+ pkName
												+ ")||''',";

										if (triggerType.equalsIgnoreCase("U")) {
											stroldtemp += "'"
													+ pkName
													+ "='''||TRIM(:old."
													+ pkName
													+ ")||''',";
										}
									}
								}
							} else {
								if (triggerType.equalsIgnoreCase("D")) {
									if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
									{
										strtemp += "'||'"
												+ pkName
												+ "=to_date('''||to_char(:old."
												+ pkName
												+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
									} else {
										strtemp += "'||'"
												+ pkName
												+ "='''||TRIM(:old."
												+ pkName + ")||''',";
									}

								} else if (triggerType.equalsIgnoreCase("I")
										|| triggerType.equalsIgnoreCase("U")) {
									if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
									{

										strtemp += "'||'"
												+ pkName
												+ "=to_date('''||to_char(:new."
												+ pkName
												+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
										if (triggerType.equalsIgnoreCase("U")) {
											stroldtemp += "'||'"
													+ pkName
													+ "=to_date('''||to_char(:old."
													+ pkName
													+ ",'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'||',";
										}

									} else {
										strtemp += "'||'"
												+ pkName
												+ "='''||TRIM(:new."
												+ pkName
												+ ")||''',";

										if (triggerType.equalsIgnoreCase("U")) {
											stroldtemp += "'||'"
													+ pkName
													+ "='''||TRIM(:old."
													+ pkName
													+ ")||''',";
										}
									}
								}
							}
						}
					}
				}

				// 2.生成每个针对特定操作的触发器
				// 生成添加操作触发器
				if (triggerType.equals("I")) {
					triggerName += "_I";
					strsql += "CREATE OR REPLACE TRIGGER \"" + triggerName
							+ "\"\n";
					strsql += "   AFTER \n";
					strsql += "INSERT ON " + tableName + " FOR EACH ROW\n";
					strsql += "DECLARE ACTION NUMBER;\n";
					strsql += "BEGIN\n";
					// The trigger sums action_state over every SELECTED_TB row for this table,
					// across all tasks, and records the change only when that sum is 0. When the
					// table has no row at all, the sum is NULL, the test is not true and nothing
					// is recorded, so the table must first be registered through
					// insertSelecedTable.
					strsql += "SELECT sum(action_state) INTO ACTION FROM SYMELIO_DTI_SELECTED_TB WHERE table_name='"
							+ tableName + "';\n";
					strsql += " IF(ACTION = 0)THEN\n";
					strsql += "    INSERT INTO SYMELIO_DTI_ACTION_TB(action_id,action_taskid,action_object,action_name,action_primarykey) \n";
					// action_id comes from symelio_etl_sequence_id, which initDatabase creates for
					// Oracle; the Oracle action table has no identity column of its own.
					strsql += "    VALUES(symelio_etl_sequence_id.nextval"
							+ ",'" + taskId + "','" + tableName + "','"
							+ triggerType + "'," + strtemp + ");\n";
					strsql += "END IF;\n";
					strsql += "END; \n";
				} else if (triggerType.equals("D")) {
					triggerName += "_D";
					strsql += "CREATE OR REPLACE TRIGGER \"" + triggerName
							+ "\"\n";
					strsql += " AFTER \n";
					strsql += "DELETE ON " + tableName + " FOR EACH ROW\n";
					strsql += "DECLARE ACTION NUMBER;\n";
					strsql += "BEGIN\n";
					strsql += "SELECT sum(action_state) INTO ACTION FROM SYMELIO_DTI_SELECTED_TB WHERE table_name='"
							+ tableName + "';\n";
					strsql += " IF(ACTION = 0)THEN\n";
					strsql += " INSERT INTO SYMELIO_DTI_ACTION_TB(action_id,action_taskid,action_object,action_name,action_primarykey,action_oldprimarykey) \n";
					// For deletes a single space fills action_primarykey, which is declared not
					// null, and the old key text goes to action_oldprimarykey.
					strsql += "    VALUES(symelio_etl_sequence_id.nextval"
							+ ",'" + taskId + "','" + tableName + "','"
							+ triggerType + "',' '," + strtemp + ");\n";
					strsql += "END IF;\n";
					strsql += "END; \n";
				} else if (triggerType.equals("U")) {
					triggerName += "_U";
					strsql += "CREATE OR REPLACE TRIGGER \"" + triggerName
							+ "\"\n";
					strsql += " AFTER \n";
					// Without LOB columns among the watched fields, the trigger names them in
					// UPDATE OF, so updates that touch only other columns do not fire it; fields
					// NAME and PRICE give UPDATE OF NAME,PRICE ON tableName.
					if (!flag) {
						StringBuffer updateColumns = new StringBuffer();
						for (String fldName : fldNameList) {
							if (updateColumns.length() > 0) {
								updateColumns.append(",");
							}
							updateColumns.append(fldName);
						}
						strsql += "UPDATE OF " + updateColumns + " ON "
								+ tableName + " FOR EACH ROW\n";
					} else {
						strsql += "UPDATE ON " + tableName + " FOR EACH ROW\n";
					}
					strsql += "DECLARE ACTION NUMBER;\n";
					strsql += "BEGIN\n";
					strsql += "SELECT sum(action_state) INTO ACTION FROM SYMELIO_DTI_SELECTED_TB WHERE table_name='"
							+ tableName + "';\n";
					strsql += " IF(ACTION = 0)THEN\n";
					strsql += "    INSERT INTO SYMELIO_DTI_ACTION_TB(action_id,action_taskid,action_object,action_name,action_primarykey,action_oldprimarykey) \n";
					// Updates store the new key in action_primarykey and the old key in
					// action_oldprimarykey, so a changed key can be matched to its earlier row.
					strsql += "    VALUES(symelio_etl_sequence_id.nextval"
							+ ",'" + taskId + "','" + tableName + "','"
							+ triggerType + "'," + strtemp + "," + stroldtemp
							+ ");\n";
					strsql += "END IF;\n";
					strsql += "END;\n";
				} else {
					throw new DtiException("不存在的数据库动作类型[" + triggerType
							+ "]");
				}

				// ORACLE机制只有30个字符，其余的不能创建触发器
				if (triggerName.length() > 30) {
					throw new DtiException("由于ORACLE本身机制[" + triggerName
							+ "]过长不能创建触发器，请更改表名！");
				}
				log.debug(strsql);
				// 执行生成的SQL，创建触发器
				statement.executeUpdate(strsql);
				log.debug("创建存储过程 [" + triggerName + "] 成功");

			}
		} catch (Exception e) {
			throw new DtiException(e.getMessage());
		} finally {
			closeObject(statement);
		}

	}

	/**
	 * Builds a statement-level T-SQL trigger that walks the inserted or deleted pseudo-table with
	 * a cursor and, for each distinct key, inserts into SYMELIO_DTI_ACTION_TB while the table's
	 * summed action_state is 0. The type is matched ignoring case, but the name suffix is always
	 * uppercase. It uses plain CREATE TRIGGER, so a trigger that already has this name makes
	 * execution fail until deleteTrigger drops it. Synchronized on this instance like the Oracle
	 * builder.
	 */
	@Override
	synchronized public void createMsSqlTrigger(Connection conn, String taskId,
			String tableName, List<String> fldNameList, int index,
			String triggerType, Vector<Vector<String>> pkInfoVector)
			throws DtiException {
		String strsql = "";
		String triggerName = "T_DTI_" + taskId + "_" + index;
		Statement statement = null;
		try {

			statement = conn.createStatement();
			statement.setQueryTimeout(60);

			// 1.从主键信息中取出主键名及数据类型，生成主键相关的数据及类型
			Vector<String> pkNameVector = pkInfoVector.get(0);
			Vector<String> pkTypeVector = pkInfoVector.get(1);
			// 判断当前表有没有关键字
			if (pkNameVector == null || pkNameVector.isEmpty()) {
				throw new DtiException("数据表[" + tableName + "]没有关键字");
			} else {
				StringBuffer strpk = new StringBuffer();
				StringBuffer strdeclare = new StringBuffer();
				StringBuffer strfetch = new StringBuffer();
				StringBuffer strolddeclare = new StringBuffer();
				StringBuffer stroldfetch = new StringBuffer();
				StringBuffer strtemp = new StringBuffer();
				StringBuffer updatewhere = new StringBuffer();
				StringBuffer selectwhere = new StringBuffer();
				StringBuffer stroldtemp = new StringBuffer();
				int size = pkNameVector.size();
				// One pass fills parallel buffers. strpk is the cursor's select list; strdeclare
				// and strfetch declare and receive one varchar(100) variable per key; the @old
				// variants do the same for updates. DATE keys are converted with style 120 into
				// CHAR(19), so the fetched text has a fixed yyyy-mm-dd hh:mi:ss form.
				for (int i = 0; i < size; i++) {
					String pkName = pkNameVector.get(i);
					String pkType = pkTypeVector.get(i);

					// Only the last key omits the trailing comma: keys A and B give strpk a.A,a.B,
					// strdeclare @A varchar(100),@B varchar(100) and strfetch @A,@B.
					if (i == size - 1) {
						if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
						{
							strpk.append("CONVERT(CHAR(19), ").append("a.")
									.append(pkName).append(", 120)");
						} else {
							strpk.append("a.");
							strpk.append(pkName);
						}

						strdeclare.append("@");
						strdeclare.append(pkName).append(" varchar(100) ");
						strfetch.append("@").append(pkName);
						if (triggerType.equalsIgnoreCase("U")) {
							strolddeclare.append("@old");
							strolddeclare.append(pkName).append(" varchar(100) ");
							stroldfetch.append("@old").append(pkName);
						}
					} else {
						if (pkType.equalsIgnoreCase("DATE"))// 判断数据类型是否是时间类型
						{
							strpk.append("CONVERT(CHAR(19), ").append("a.")
									.append(pkName).append(", 120)").append(",");
						} else {
							strpk.append("a.");
							strpk.append(pkName).append(",");
						}
						strdeclare.append("@");
						strdeclare.append(pkName).append(" varchar(100),");
						strfetch.append("@").append(pkName).append(",");
						if (triggerType.equalsIgnoreCase("U")) {
							strolddeclare.append("@old");
							strolddeclare.append(pkName)
									.append(" varchar(100),");
							stroldfetch.append("@old").append(pkName)
									.append(",");
						}

					}

					// strtemp becomes a T-SQL string expression. For keys A and B it is
					// 'A='''+@A+''''+',B='''+@B+'''', which evaluates to A='1',B='2' for fetched
					// values 1 and 2; stroldtemp does the same from the @old variables.
					if (size == 1) {
						strtemp.append("'");
						strtemp.append(pkName);
						strtemp.append("='''+@").append(pkName)
								.append("+''''");
						updatewhere.append("''''+@").append(pkName)
								.append("+''''");
						selectwhere.append("a.").append(pkName).append("=b.")
								.append(pkName);
						if (triggerType.equalsIgnoreCase("U")) {
							stroldtemp.append("'");
							stroldtemp.append(pkName);
							stroldtemp.append("='''+@old").append(pkName)
									.append("+''''");
						}
					}

					else {
						if (i == 0) {
							strtemp.append("'");
							strtemp.append(pkName);
							strtemp.append("='''+@").append(pkName)
									.append("+''''").append("+',");
							updatewhere.append("''''+@").append(pkName)
									.append("+''''").append("+',");
							selectwhere.append(" a.").append(pkName)
									.append("=b.").append(pkName)
									.append(" and ");
							if (triggerType.equalsIgnoreCase("U")) {
								stroldtemp.append("'");
								stroldtemp.append(pkName);
								stroldtemp.append("='''+@old").append(pkName)
										.append("+''''").append("+',");
							}
						} else {
							if (i == size - 1) {
								strtemp.append(pkName);
								strtemp.append("='''+@").append(pkName)
										.append("+''''");
								updatewhere.append("''''+@").append(pkName)
										.append("+''''");
								selectwhere.append(" a.").append(pkName)
										.append("=b.").append(pkName);
								if (triggerType.equalsIgnoreCase("U")) {
									stroldtemp.append(pkName);
									stroldtemp.append("='''+@old")
											.append(pkName).append("+''''");
								}
							} else {
								strtemp.append(pkName);
								strtemp.append("='''+@").append(pkName)
										.append("+''''").append("+',");
								updatewhere.append("''''+@").append(pkName)
										.append("+''''").append("+',");
								selectwhere.append(" a.").append(pkName)
										.append("=b.").append(pkName)
										.append(" and ");
								if (triggerType.equalsIgnoreCase("U")) {
									stroldtemp.append(pkName);
									stroldtemp.append("='''+@old")
											.append(pkName).append("+''''")
											.append("+',");
								}
							}

						}
					}
				}

				String strquerytable = "'";
				String cursor = "";
				String cursorold = "";

				// 2.生成每个针对特定操作的触发器
				// 生成添加操作触发器
				if (triggerType.equalsIgnoreCase("I")) {
					triggerName += "_I";
					strsql += "create TRIGGER " + triggerName + " ON \""
							+ tableName + "\" FOR INSERT\n";
					// The insert trigger reads the inserted pseudo-table, and DISTINCT records a
					// key tuple that repeats within one statement only once per firing.
					strquerytable = "inserted a ";
					// Cursor names include the table name and a type letter, so the three triggers
					// on one table use different cursor names.
					cursor = "cur" + tableName + "i";
					strsql += "AS\n";
					// @ACTION is declared after the key variables, which already end without a
					// comma, hence the leading comma here.
					strsql += "DECLARE " + strdeclare + " ,@ACTION INT \n";
					strsql += "SET @ACTION = (select sum(action_state)   from SYMELIO_DTI_SELECTED_TB where table_name='"
							+ tableName + "' ) \n";

					strsql += "DECLARE " + cursor + " CURSOR FOR SELECT distinct " // 采用游标来访问整体数据
							+ strpk + " from " + strquerytable + "\n";
					strsql += "OPEN " + cursor + "\n";
					strsql += "FETCH NEXT FROM " + cursor + " INTO "
							+ strfetch + "\n";
					strsql += "WHILE @@FETCH_STATUS = 0\n";
					strsql += "BEGIN\n";
					strsql += "  if (@ACTION=0) \n";
					// No action_id is given because the SQL Server action table uses an IDENTITY
					// column; action_name is the word insert, delete or update, not the single
					// letter the Oracle trigger stores.
					strsql += "\t   insert into SYMELIO_DTI_ACTION_TB (action_taskid,action_object,action_name,action_primarykey) values('"
							+ taskId + "', '" + tableName + "','" + "insert',"
							+ strtemp + ")\n";
					strsql += "  FETCH NEXT FROM " + cursor + " INTO "
							+ strfetch + "\n";
					strsql += "END \n";
					strsql += "CLOSE " + cursor + "\n";
					strsql += "DEALLOCATE " + cursor + "\n";

				} else if (triggerType.equalsIgnoreCase("D")) {
					triggerName += "_D";
					strsql += "create TRIGGER " + triggerName + " ON \""
							+ tableName + "\" FOR DELETE\n";
					// Delete keys come from the deleted pseudo-table and, as on Oracle, go into
					// action_oldprimarykey with a space in action_primarykey.
					strquerytable = "deleted a ";
					cursor = "cur" + tableName + "d";
					strsql += "AS\n";
					strsql += "DECLARE " + strdeclare + " ,@ACTION INT \n";
					strsql += "SET @ACTION = (select sum(action_state)   from SYMELIO_DTI_SELECTED_TB where table_name='"
							+ tableName + "' ) \n";
					strsql += "DECLARE " + cursor + " CURSOR FOR SELECT distinct " // 采用游标来访问整体数据
							+ strpk + " from " + strquerytable + "\n";
					strsql += "OPEN " + cursor + "\n";
					strsql += "FETCH NEXT FROM " + cursor + " INTO "
							+ strfetch + "\n";
					strsql += "WHILE @@FETCH_STATUS = 0\n";
					strsql += "BEGIN\n";
					strsql += "  if (@ACTION=0) \n";
					strsql += "\t    insert into SYMELIO_DTI_ACTION_TB (action_taskid,action_object,action_name,action_primarykey,action_oldprimarykey) values('"
							+ taskId
							+ "','"
							+ tableName
							+ "','"
							+ "delete',' ',"
							+ strtemp + ")\n";
					strsql += "   FETCH NEXT FROM " + cursor + " INTO "
							+ strfetch + "\n";
					strsql += "END \n";
					strsql += "CLOSE " + cursor + "\n";
					strsql += "DEALLOCATE " + cursor + "\n";

				}

				else if (triggerType.equalsIgnoreCase("U")) {
					triggerName += "_U";
					strsql += "create TRIGGER " + triggerName + " ON \""
							+ tableName + "\" FOR UPDATE\n";
					strquerytable = "deleted a ";
					cursor = "cur" + tableName + "u";
					cursorold = "oldcur" + tableName + "u";
					strsql += "AS\n";
					// The body is wrapped in if update(col) or ... over fldNameList, so it runs
					// only when a watched column is in the UPDATE statement's SET list.
					strsql += "if ";

					for (int j = 0; j < fldNameList.size(); j++) {
						if (0 == j) {
							strsql += " update(" + fldNameList.get(j) + ") ";
						} else {
							strsql += " or update(" + fldNameList.get(j) + ") ";
						}
					}

					strsql += "\n begin\n";
					strsql += "DECLARE " + strdeclare
							+ ",@FLAG INT,@ACTION INT\n";
					strsql += "DECLARE " + strolddeclare + "\n";
					strsql += "SET @ACTION = (select sum(action_state)   from SYMELIO_DTI_SELECTED_TB where table_name='"
							+ tableName + "' ) \n";
					// Two cursors read new keys from inserted and old keys from deleted, and each
					// loop pass pairs the next row of each. The loop test @@FETCH_STATUS reflects
					// the latest fetch, which is the one from the deleted cursor.
					strsql += "DECLARE " + cursor
							+ " CURSOR FOR SELECT distinct " // 采用游标来访问整体数据
							+ strpk + " from  inserted a\n";
					strsql += "DECLARE " + cursorold
							+ " CURSOR FOR SELECT distinct " // 采用游标来访问整体数据
							+ strpk + " from deleted a\n";
					strsql += "OPEN " + cursor + "\n";
					strsql += "OPEN " + cursorold + "\n";
					strsql += "FETCH NEXT FROM " + cursor + " INTO "
							+ strfetch + "\n";
					strsql += "FETCH NEXT FROM " + cursorold + " INTO "
							+ stroldfetch + "\n";
					strsql += "WHILE @@FETCH_STATUS = 0\n";
					strsql += "BEGIN\n";
					strsql += "  if (@ACTION=0) \n";
					strsql += "\t    insert into SYMELIO_DTI_ACTION_TB (action_taskid,action_object,action_name,action_primarykey,action_oldprimarykey) values('"
							+ taskId
							+ "','"
							+ tableName
							+ "','"
							+ "update',"
							+ strtemp + "," + stroldtemp + ")\n";
					strsql += "\tFETCH NEXT FROM " + cursor + " into "
							+ strfetch + "\n";
					strsql += "\tFETCH NEXT FROM " + cursorold + " into "
							+ stroldfetch + "\n";
					strsql += "END\n";
					strsql += "CLOSE " + cursor + "\n";
					strsql += "CLOSE " + cursorold + "\n";
					strsql += "DEALLOCATE " + cursor + "\n";
					strsql += "DEALLOCATE " + cursorold + "\n";
					strsql += "END \n";
				}

				else {
					throw new DtiException("不存在的数据库动作类型[" + triggerType
							+ "]");
				}

				// The same 30-character limit as the Oracle path is applied here, before
				// execution.
				if (triggerName.length() > 30) {
					throw new DtiException("由于ORACLE本身机制[" + triggerName
							+ "]过长不能创建触发器，请更改表名！");
				}

				log.debug(strsql);
				// 执行生成的SQL，创建触发器
				statement.executeUpdate(strsql);
				log.debug("创建存储过程 [" + triggerName + "] 成功");

			}
		} catch (Exception e) {
			throw new DtiException(e.getMessage());
		} finally {
			closeObject(statement);
		}

	}

	/**
	 * Drops T_DTI_<taskId>_<index>_<triggerType>, the name both builders produce, so triggerType
	 * must be the uppercase letter used at creation. Any exception, such as the trigger not
	 * existing, is swallowed, so the caller gets no signal either way.
	 */
	@Override
	public void deleteTrigger(Connection conn, String taskId,
			String triggerType, int index) throws DtiException {
		Statement statement = null;
		try {
			String triggerName = "T_DTI_" + taskId + "_" + index + "_"
					+ triggerType;
			String sql = "drop trigger " + triggerName;
			statement = conn.createStatement();
			statement.setQueryTimeout(60);
			statement.execute(sql);
		} catch (Exception e) {
		} finally {
			closeObject(statement);
		}
	}

	/**
	 * 查询有没lob的字段，并且返回
	 * 
	 * @param conn
	 * @param tablename
	 * @return
	 */
	private Vector<String> queryTableLob(Connection conn, String tablename) {
		PreparedStatement sm = null;
		ResultSet rs = null;
		String strsql = "";
		String blob_type = "";
		String blob_column = "";
		// Oracle data types treated as LOBs; DATA_TYPE is trimmed and upper-cased before the
		// lookup, while column names are kept as returned.
		Vector<String> blob = new Vector<String>();
		blob.add("RAW");
		blob.add("LONG RAW");
		blob.add("BLOB");
		blob.add("CLOB");
		blob.add("NCLOB");
		Vector<String> lobColumn = new Vector<String>();
		try {
			// A null connection yields an empty list, which createOracleTrigger treats as a table
			// without LOB columns.
			if (conn == null) {
				return lobColumn;
			}

			// USER_TAB_COLUMNS covers only the connected schema, and the bound name must match the
			// dictionary's case.
			strsql = "select COLUMN_NAME, DATA_TYPE FROM USER_TAB_COLUMNS where TABLE_NAME=?";
			sm = conn.prepareStatement(strsql);
			sm.setQueryTimeout(60);
			sm.setString(1, tablename);

			rs = sm.executeQuery();

			while (rs.next()) {
				blob_type = rs.getString("DATA_TYPE").trim();
				blob_column = rs.getString("COLUMN_NAME");

				if (blob.contains(blob_type.toUpperCase())) {
					lobColumn.add(blob_column);
					log.debug("数据表 [" + tablename + "] 中含有 [" + blob_type
							+ "] 类型的大字段 [" + blob_column + "]");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error("获取数据表[" + tablename + "]大字段出错,错误：" + ex);
			// Null, not an empty list, marks a failed query so the caller can tell the two apart
			// and abort.
			return null;

		} finally {
			closeObject(rs, sm);
		}

		return lobColumn;
	}

	/**
	 * Looks up tableName in the dialect's catalog and returns true when at least one row has a
	 * non-empty OBJECT_ID. Names are bound as given, so the caller supplies the case the catalog
	 * stores, such as uppercase for Oracle's user_objects. user_objects also lists sequences,
	 * which lets initDatabase use this method for the sequence check. Any failure is wrapped in
	 * DtiException.
	 */
	@Override
	public boolean existsTable(Connection conn, int dbType, String tableName)
			throws DtiException {

		// 基本参数初始化
		boolean flag = false;
		PreparedStatement psmt = null;
		ResultSet resultset = null;
		StringBuffer sql = new StringBuffer();
		// 针对数据库类型获取不同的sql
		switch (dbType) {
		case DbConstants.TYPE_ORACLE:
			sql.append("select OBJECT_ID ");
			sql.append("from user_objects ");
			sql.append("where object_name = ?");
			break;
		case DbConstants.TYPE_MSSQL:
			sql.append("select id as OBJECT_ID ");
			sql.append("from sysobjects ");
			sql.append("where name = ?");
			break;
		case DbConstants.TYPE_SYBASE:
			sql.append("select id as OBJECT_ID ");
			sql.append("from sysobjects ");
			sql.append("where name = ?");
			break;
		case DbConstants.TYPE_MYSQL:
			sql.append("select table_name OBJECT_ID ");
			sql.append("from information_schema.tables ");
			sql.append("where table_schema=schema() ");
			sql.append("and table_name = ?");
			break;
		case DbConstants.TYPE_DB2:
			// A DB2 name may carry a schema: symelio.SYMELIO_DTI_SELECTED_TB checks creator
			// 'SYMELIO' and name SYMELIO_DTI_SELECTED_TB. Without a dot, pos is -1, the whole name
			// is used and CURRENT SCHEMA is the creator.
			int pos = tableName.indexOf(".");
			// 表名不带模式名时，查当前模式
			String screator = pos < 0 ? "CURRENT SCHEMA" : "'"
					+ tableName.substring(0, pos).toUpperCase() + "'";
			tableName = tableName.substring(pos + 1, tableName.length())
					.toUpperCase();
			sql.append("select name OBJECT_ID ");
			sql.append("from SYSIBM.SYSTABLES ");
			sql.append("where name = ? ");
			sql.append("AND PMAP_ID = 1 ");
			sql.append("AND creator = ").append(screator);
			break;
		default:
			break;
		}

		try {
			psmt = conn.prepareStatement(sql.toString());
			psmt.setString(1, tableName);
			resultset = psmt.executeQuery();
			while (resultset.next()) {
				// Oracle's numeric OBJECT_ID is read as text; only whether it is non-empty
				// matters, and the first such row ends the scan.
				if (!resultset.getString("OBJECT_ID").equalsIgnoreCase("")) {
					flag = true;
					break;
				}
			}
		} catch (Exception e) {
			throw new DtiException(e);

		} finally {
			closeObject(resultset, psmt);
		}
		return flag;
	}

	/**
	 * @function: 创建动作表
	 */
	synchronized private void createActionTable(Connection conn, int dbType)
			throws DtiException {
		Statement stmt = null;
		StringBuffer sql = null;
		try {
			stmt = conn.createStatement();
			stmt.setQueryTimeout(60);
			sql = new StringBuffer();
			// Every dialect defines the same columns. SQL Server, Sybase, MySQL and DB2 generate
			// action_id in the table itself (IDENTITY, auto_increment, GENERATED ALWAYS), while
			// Oracle relies on the sequence the trigger calls. Sybase limits the key text columns
			// to 254 characters instead of 1000, and MySQL gives action_date no default.
			switch (dbType) {
			case DbConstants.TYPE_ORACLE:
				sql.append("create table SYMELIO_DTI_ACTION_TB");
				sql.append("(");
				sql.append("action_id Number(30),");
				sql.append("action_taskid varchar(20) not null,");
				sql.append("action_object varchar(50) not null,");
				sql.append("action_name varchar(10) not null,");
				sql.append("action_primarykey varchar(1000) not null,");
				sql.append("action_oldprimarykey varchar(1000) null,");
				sql.append("action_error Number(30) DEFAULT 0,");
				sql.append("action_date date DEFAULT SYSDATE,");
				sql.append("CONSTRAINT pk_topdti_actiontb_id PRIMARY KEY(action_id)");
				sql.append(")");
				break;
			case DbConstants.TYPE_MSSQL:
				sql.append("create table SYMELIO_DTI_ACTION_TB");
				sql.append("(");
				sql.append("action_id bigint IDENTITY,");
				sql.append("action_taskid varchar(20) not null,");
				sql.append("action_object varchar(50) not null,");
				sql.append("action_name varchar(10) not null,");
				sql.append("action_primarykey varchar(1000) not null,");
				sql.append("action_oldprimarykey varchar(1000) null,");
				sql.append("action_error bigint DEFAULT 0,");
				sql.append("action_date datetime DEFAULT GETDATE(),");
				sql.append("CONSTRAINT pk_topdti_actiontb_id PRIMARY KEY(action_id)");
				sql.append(")");
				break;
			case DbConstants.TYPE_SYBASE:
				sql.append("create table SYMELIO_DTI_ACTION_TB");
				sql.append("(");
				sql.append("action_id numeric IDENTITY not null,");
				sql.append("action_taskid varchar(20) not null,");
				sql.append("action_object varchar(50) not null,");
				sql.append("action_name varchar(10) not null,");
				sql.append("action_primarykey varchar(254) not null,");
				sql.append("action_oldprimarykey varchar(254) null,");
				sql.append("action_error numeric DEFAULT 0,");
				sql.append("action_date datetime DEFAULT GETDATE(),");
				sql.append("CONSTRAINT pk_topdti_actiontb_id PRIMARY KEY(action_id)");
				sql.append(")");
				break;
			case DbConstants.TYPE_MYSQL:
				sql.append("create table SYMELIO_DTI_ACTION_TB");
				sql.append("(");
				sql.append("action_id bigint(30) unsigned auto_increment,");
				sql.append("action_taskid varchar(20) not null,");
				sql.append("action_object varchar(50) not null,");
				sql.append("action_name varchar(10) not null,");
				sql.append("action_primarykey varchar(1000) not null,");
				sql.append("action_oldprimarykey varchar(1000) null,");
				sql.append("action_error int(30) DEFAULT 0,");
				sql.append("action_date datetime,");
				sql.append("CONSTRAINT pk_topdti_actiontb_id PRIMARY KEY(action_id)");
				sql.append(")");
				break;
			case DbConstants.TYPE_DB2:
				sql.append("create table SYMELIO_DTI_ACTION_TB");
				sql.append("(");
				sql.append("action_id bigint GENERATED ALWAYS AS IDENTITY ( START WITH +1 , INCREMENT BY +1 ),");
				sql.append("action_taskid varchar(20) not null,");
				sql.append("action_object varchar(50) not null,");
				sql.append("action_name varchar(10) not null,");
				sql.append("action_primarykey varchar(1000) not null,");
				sql.append("action_oldprimarykey varchar(1000) null,");
				sql.append("action_error bigint DEFAULT 0,");
				sql.append("action_date TIMESTAMP DEFAULT CURRENT TIMESTAMP,");
				sql.append("CONSTRAINT pk_topdti_actiontb_id PRIMARY KEY(action_id)");
				sql.append(")");
				break;
			case DbConstants.TYPE_POSTGRESQL:
				break;
			default:
				// An unsupported type throws before any DDL runs; the catch below wraps it once
				// more with the generic message.
				throw new DtiException("创建任务配置数据表出错，错误：不支持的数据库类型");
			}
			log.debug("创建信息表\nsql> " + sql);
			stmt.execute(sql.toString());
		} catch (Exception e) {
			throw new DtiException("创建任务配置数据表出错，错误：", e);
		} finally {
			closeObject(stmt);
		}
	}

	/**
	 * @function: 创建监测表
	 */
	synchronized private void createSelectedTable(Connection conn, int dbType)
			throws DtiException {
		Statement stmt = null;
		StringBuffer sql = null;
		try {
			stmt = conn.createStatement();
			stmt.setQueryTimeout(60);
			sql = new StringBuffer();
			// Case labels may appear in any order, so default covers every type except Oracle and
			// DB2. The DB2 table is created in the symelio schema, matching initDatabase and the
			// symelio. prefix used by the insert, delete and query methods. The composite key
			// (table_name, table_task) lets several tasks watch one table, which is why the
			// triggers sum action_state across rows.
			switch (dbType) {
			case DbConstants.TYPE_ORACLE:
				sql.append("create table SYMELIO_DTI_SELECTED_TB");
				sql.append("(");
				sql.append("table_name varchar(100) not null,");
				sql.append("table_task varchar(200) not null,");
				sql.append("table_ever Number(5),");
				sql.append("action_state Number(5) DEFAULT 0,");
				sql.append("constraint pk_topdti_selectedtb_id primary key(table_name,table_task)");
				sql.append(")");
				break;
			default:
				sql.append("create table SYMELIO_DTI_SELECTED_TB");
				sql.append("(");
				sql.append("table_name varchar(100) not null,");
				sql.append("table_task varchar(200) not null,");
				sql.append("table_ever int null,");
				sql.append("action_state int DEFAULT 0,");
				sql.append("constraint pk_topdti_selectedtb_id primary key(table_name,table_task)");
				sql.append(")");
				break;
			case DbConstants.TYPE_DB2:
				sql.append("create table symelio.SYMELIO_DTI_SELECTED_TB");
				sql.append("(");
				sql.append("table_name varchar(100) not null,");
				sql.append("table_task varchar(200) not null,");
				sql.append("table_ever integer,");
				sql.append("action_state integer DEFAULT 0,");
				sql.append("constraint pk_topdti_selectedtb_id primary key(table_name,table_task)");
				sql.append(")");
				break;
			}
			log.debug("创建信息表\nsql> " + sql);
			stmt.execute(sql.toString());
		} catch (Exception e) {
			throw new DtiException("创建任务配置数据表出错，错误：", e);
		} finally {
			closeObject(stmt);
		}
	}

	/**
	 * @function: 创建ORACLE数据库序列
	 */
	synchronized private void createOracleSequence(Connection conn)
			throws DtiException {
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.setQueryTimeout(60);
			// Starts at 1, steps by 1 and cycles after its maximum, so ids wrap back to 1 instead
			// of raising an error.
			stmt.executeUpdate("create sequence"
					+ " symelio_etl_sequence_id increment by 1 start with 1"
					+ " maxvalue 99999999999999999999 cycle");
		} catch (Exception e) {
			throw new DtiException("创建ORACLE数据库动作表序列出错,错误：", e);

		} finally {
			closeObject(stmt);
		}
	}

	/**
	 * Creates the missing capture objects in order: the action table, then the selected table
	 * (schema-qualified on DB2), then on Oracle the sequence. Each step checks existsTable first,
	 * so repeated calls create nothing new while the lookups succeed. Synchronized on this
	 * instance, so concurrent initializations through one DbServiceImpl cannot race to create the
	 * same object; the called create methods take the same lock again.
	 */
	@Override
	synchronized public void initDatabase(Connection conn, int dbType)
			throws DtiException {

		try {
			// 1.判断任务配置数据表知否存在
			String actionTable = "SYMELIO_DTI_ACTION_TB";
			if (!existsTable(conn, dbType, actionTable)) {
				createActionTable(conn, dbType);
			}
			// 2.判断关注表是否存在
			String selectedTable = "SYMELIO_DTI_SELECTED_TB";
			if (dbType == DbConstants.TYPE_DB2) { // DB2在symelio模式下建此表
				selectedTable = "symelio." + selectedTable;
			}
			if (!existsTable(conn, dbType, selectedTable)) {
				createSelectedTable(conn, dbType);
			}

			// 3.判断是否存在ORACLE数据库序列，如果没有就创建一个
			if (dbType == DbConstants.TYPE_ORACLE) {
				// Upper-cased because Oracle stores unquoted object names in upper case and
				// existsTable binds the name unchanged.
				String sequence = "symelio_etl_sequence_id".toUpperCase();
				if (!existsTable(conn, dbType, sequence)) {
					createOracleSequence(conn);
				}
			}

		} catch (DtiException e) {
			throw new DtiException(e);
		}

	}

	/**
	 * Registers or refreshes the (table, task) row in SYMELIO_DTI_SELECTED_TB: selectTable decides
	 * between an insert and an update of table_ever. New rows take action_state's default of 0,
	 * which lets the triggers record changes for the table.
	 */
	@Override
	public void insertSelecedTable(Connection conn, int dbType,
			String tableName, String taskId, String taskName, int ever)
			throws DtiException {

		PreparedStatement stmt = null;// 创建Statement对象
		// 基本参数初始化
		String table_name = tableName; // 表名
		String tablename = "";// 表名
		String task_name = "";// 任务ID与前端交互时，接收的任务名
		StringBuffer insertSql = new StringBuffer();
		StringBuffer updateSql = new StringBuffer();
		StringBuffer selectSql = new StringBuffer();

		try {
			// 1.表名中如果带有$这个符号，规范化表名，防止因为表名中含有$，无法判断
			int pos1 = 0;
			// Only the part before the first $ is stored: ORDERS$1 becomes ORDERS, and a name
			// without $ is kept whole.
			if ((pos1 = table_name.indexOf('$')) != -1) {
				tablename = table_name.substring(0, pos1);
			} else {
				tablename = table_name;
			}
			// 2.规范化任务ID与任务名
			task_name = taskId + ":" + taskName;
			// 3.将要进行保存的数据表信息/表结构信息保存
			switch (dbType) {
			default:
				// 保存SQL
				insertSql.append("insert into ");
				insertSql.append("SYMELIO_DTI_SELECTED_TB");
				insertSql.append(" (table_name,table_task,table_ever)");
				insertSql.append(" values");
				insertSql.append("(");
				insertSql.append("?");
				insertSql.append(",");
				insertSql.append("?");
				insertSql.append(",");
				// ever is an int written into the SQL text, not bound, so only table name and task
				// key are parameters.
				insertSql.append(ever);
				insertSql.append(")");
				// 查询SQL
				selectSql.append("select table_name from ");
				selectSql.append("SYMELIO_DTI_SELECTED_TB");
				selectSql
						.append(" where table_name = ?");
				selectSql
						.append(" and table_task = ?");
				// 更新SQL
				updateSql.append("update ");
				updateSql.append("SYMELIO_DTI_SELECTED_TB");
				updateSql.append(" set table_ever = " + ever);
				updateSql.append(" where table_name=?");
				updateSql.append(" and table_task =?");
				break;
			case DbConstants.TYPE_DB2:
				// 保存SQL
				insertSql.append("insert into symelio.");
				insertSql.append("SYMELIO_DTI_SELECTED_TB");
				insertSql.append(" (table_name,table_task,table_ever)");
				insertSql.append(" values");
				insertSql.append("(");
				insertSql.append("?");
				insertSql.append(",");
				insertSql.append("?");
				insertSql.append(",");
				insertSql.append(ever);
				insertSql.append(")");
				// 查询SQL
				selectSql.append("select table_name from symelio.");
				selectSql.append("SYMELIO_DTI_SELECTED_TB");
				selectSql
						.append(" where table_name = ?");
				selectSql
						.append(" and table_task = ?");
				// 更新SQL
				updateSql.append("update symelio.");
				updateSql.append("SYMELIO_DTI_SELECTED_TB");
				updateSql.append(" set table_ever = " + ever);
				updateSql.append(" where table_name=?");
				updateSql.append(" and table_task =?");
				break;
			}

			// 4.判断是否已经存在表信息，如果已经存在则更新表信息，否则添加一条新的表信息
			if (selectTable(conn, selectSql.toString(), tablename, task_name) == -1) {
				log.debug(insertSql.toString());
				stmt = conn.prepareStatement(insertSql.toString());
			} else {
				log.debug(updateSql.toString());
				stmt = conn.prepareStatement(updateSql.toString());
			}
			stmt.setQueryTimeout(60);
			// Both insert and update take table name first and task key second, so these two
			// bindings serve either statement.
			stmt.setString(1, tablename);
			stmt.setString(2, task_name);
			stmt.execute();

		} catch (Exception e) {
			throw new DtiException("保存任务[" + taskName + "]表[" + tablename
					+ "]信息出错！", e);
		} finally {
			closeObject(stmt);
		}
	}

	/**
	 * Deletes every row under the task key, whatever its table_name; tableName is used, after the
	 * $ trim, only in the error message.
	 */
	@Override
	public void deleteSelecedTable(Connection conn, int dbType,
			String tableName, String taskId, String taskName)
			throws DtiException {
		PreparedStatement stmt = null;// 创建Statement对象
		// 基本参数初始化
		String table_name = tableName; // 表名
		String tablename = "";// 表名
		String deleteSql = ""; // 删除SQL语句
		String task_name = "";// 任务ID与前端交互时，接收的任务名
		try {
			// 1.表名中如果带有$这个符号，规范化表名，防止因为表名中含有$，无法判断
			int pos1 = 0;
			if ((pos1 = table_name.indexOf('$')) != -1) {
				tablename = table_name.substring(0, pos1);
			} else {
				tablename = table_name;
			}
			// 2.规范化任务ID与任务名
			task_name = taskId + ":" + taskName;

			switch (dbType) {
			default:
				deleteSql = "delete from "
						+ "SYMELIO_DTI_SELECTED_TB"
						+ " where table_task = ?";
				break;
			case DbConstants.TYPE_DB2:
				deleteSql = "delete from symelio."
						+ "SYMELIO_DTI_SELECTED_TB"
						+ " where table_task = ?";
				break;
			}

			stmt = conn.prepareStatement(deleteSql); // 创建Statement对象
			stmt.setQueryTimeout(60);
			stmt.setString(1, task_name);
			log.debug(deleteSql);
			stmt.execute();
		} catch (Exception e) {
			throw new DtiException("删除任务[" + taskName + "]表[" + tablename
					+ "]信息出错！", e);
		} finally {
			closeObject(stmt);
		}
	}

	/**
	 * Returns the table names registered under the taskId:taskName key, in the order the database
	 * returns them, or an empty list when none match. tablename stays empty and appears only in
	 * the error text.
	 */
	@Override
	public List<String> querySelecedTbName(Connection conn, int dbType,
			String taskId, String taskName) throws DtiException {
		// 基本参数初始化
		List<String> tbNameList = new ArrayList<String>();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String tablename = "";// 表名
		String selectSql = ""; // 查询SQL语句
		String task_name = "";// 任务ID与前端交互时，接收的任务名

		try {
			// 1.规范化任务ID与任务名
			task_name = taskId + ":" + taskName;
			// 2.根据数据库类型初始化查询SQL
			switch (dbType) {
			default:
				selectSql = "select table_name from "
						+ "SYMELIO_DTI_SELECTED_TB"
						+ " where table_task=?";
				break;
			case DbConstants.TYPE_DB2:
				selectSql = "select table_name from symelio."
						+ "SYMELIO_DTI_SELECTED_TB"
						+ " where table_task=?";
				break;
			}

			stmt = conn.prepareStatement(selectSql); // 创建Statement对象
			stmt.setQueryTimeout(60);
			stmt.setString(1, task_name);
			log.debug(selectSql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tbNameList.add(rs.getString(1));
			}
		} catch (Exception e) {
			throw new DtiException("删除任务[" + taskName + "]表[" + tablename
					+ "]信息出错！", e);
		} finally {
			closeObject(rs, stmt);
		}
		return tbNameList;
	}

	/**
	 * @function: 查询该表是否关注(int即返回结果：-1 代表不存在，0代表存在）
	 * @param conn
	 *            数据库连接
	 * @param sql
	 *            查询语句，依次以表名和任务名作为参数
	 * @param tableName
	 *            表名
	 * @param taskName
	 *            任务名
	 */
	private int selectTable(Connection conn, String sql, String tableName,
			String taskName) {
		// 基本参数初始化
		PreparedStatement tm = null;
		ResultSet rs = null;
		String name = "";
		int result = -1;

		try {
			tm = conn.prepareStatement(sql);
			tm.setQueryTimeout(60);
			tm.setString(1, tableName);
			tm.setString(2, taskName);
			rs = tm.executeQuery();
			// Every matching row is read and the last name kept; only whether it is non-empty
			// matters, so one or several matches both give 0.
			while (rs.next()) {
				name = rs.getString(1).trim();
			}
			if (!name.equals("")) { // 如果结果存在名字，则该表存在
				result = 0;
			}
		} catch (Exception ex) {
			log.error("查询任务配置表出错，错误:" + ex);
			// A failed query returns -1 like a missing row, so the caller cannot tell the two
			// apart.
			return -1;
		} finally {
			closeObject(rs, tm);
		}
		return result;
	}
}
