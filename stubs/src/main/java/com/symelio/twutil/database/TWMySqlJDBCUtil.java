/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil): the MySql URL form.
 */
package com.symelio.twutil.database;

public class TWMySqlJDBCUtil extends TWJDBCUtil {

	@Override
	protected String buildUrl(String ip, int port, String dbName, String encoding) {
		return "jdbc:mysql://" + ip + ":" + port + "/" + dbName
				+ (encoding == null ? "" : "?useUnicode=true&characterEncoding=" + encoding);
	}
}
