/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil): the DB2 URL form.
 */
package com.symelio.twutil.database;

public class TWDB2JDBCUtil extends TWJDBCUtil {

	@Override
	protected String buildUrl(String ip, int port, String dbName, String encoding) {
		return "jdbc:db2://" + ip + ":" + port + "/" + dbName;
	}
}
