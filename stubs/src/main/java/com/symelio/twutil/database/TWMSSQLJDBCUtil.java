/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil): the MSSQL URL form.
 */
package com.symelio.twutil.database;

public class TWMSSQLJDBCUtil extends TWJDBCUtil {

	@Override
	protected String buildUrl(String ip, int port, String dbName, String encoding) {
		return "jdbc:jtds:sqlserver://" + ip + ":" + port + "/" + dbName
				+ (encoding == null ? "" : ";charset=" + encoding);
	}
}
