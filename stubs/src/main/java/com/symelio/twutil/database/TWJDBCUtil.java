/*
 * Stand-in for the outside JDBC helper library (com.symelio.twutil), which cannot be had.
 * Real JDBC through the served drivers; only the members DbServiceImpl calls.
 */
package com.symelio.twutil.database;

import com.symelio.twutil.utils.bo.Column;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public abstract class TWJDBCUtil {

	private Connection conn;

	/** The vendor's JDBC URL for a database at ip:port; encoding may be null. */
	protected abstract String buildUrl(String ip, int port, String dbName, String encoding);

	public void connect(String name, String driver, String ip, int port, String dbName,
			String user, String password, String encoding) throws Exception {
		connect(driver, buildUrl(ip, port, dbName, encoding), user, password);
	}

	public void connect(String driver, String url, String user, String password) throws Exception {
		Class.forName(driver);
		Properties props = new Properties();
		if (user != null) {
			props.setProperty("user", user);
		}
		if (password != null) {
			props.setProperty("password", password);
		}
		conn = DriverManager.getConnection(url, props);
	}

	public Connection getConnect() {
		return conn;
	}

	public List<String> getTableList() throws Exception {
		List<String> tables = new ArrayList<String>();
		ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), null, "%", new String[] { "TABLE" });
		try {
			while (rs.next()) {
				tables.add(rs.getString("TABLE_NAME"));
			}
		} finally {
			rs.close();
		}
		return tables;
	}

	public List<Column> getTableFields(String tableName) throws Exception {
		DatabaseMetaData meta = conn.getMetaData();
		Set<String> pks = new HashSet<String>();
		ResultSet rs = meta.getPrimaryKeys(conn.getCatalog(), null, tableName);
		try {
			while (rs.next()) {
				pks.add(rs.getString("COLUMN_NAME"));
			}
		} finally {
			rs.close();
		}
		List<Column> columns = new ArrayList<Column>();
		String escape = meta.getSearchStringEscape();
		String tablePattern = tableName.replace("_", escape + "_").replace("%", escape + "%");
		rs = meta.getColumns(conn.getCatalog(), null, tablePattern, "%");
		try {
			while (rs.next()) {
				Column column = new Column();
				column.setName(rs.getString("COLUMN_NAME"));
				column.setType(rs.getString("TYPE_NAME"));
				column.setTypeint(rs.getInt("DATA_TYPE"));
				column.setLength(rs.getLong("COLUMN_SIZE"));
				column.setPK(pks.contains(column.getName()));
				column.setNU(rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls);
				columns.add(column);
			}
		} finally {
			rs.close();
		}
		return columns;
	}
}
