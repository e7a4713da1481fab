/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil): the Oracle URL form.
 */
package com.symelio.twutil.database;

public class TWOracleJDBCUtil extends TWJDBCUtil {

	@Override
	protected String buildUrl(String ip, int port, String dbName, String encoding) {
		return "jdbc:oracle:thin:@" + ip + ":" + port + ":" + dbName;
	}
}
