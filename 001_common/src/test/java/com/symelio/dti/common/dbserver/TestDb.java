/*
 * Supplies the DbResources of the test database, read from DTI_DB_* environment variables with
 * local defaults, and a helper that runs SQL statements in order on one Statement.
 */
package com.symelio.dti.common.dbserver;

import com.symelio.dti.common.obj.DbResources;

import java.sql.Connection;
import java.sql.Statement;

/**
 * The MariaDB the tests use, from the DTI_DB_* settings (defaults: what .ci/run starts).
 */
public class TestDb {

	static String setting(String name, String def) {
		String value = System.getenv(name);
		// An empty variable counts as unset. Exporting DTI_DB_PORT with no value therefore still
		// falls back to the default instead of failing in parseInt.
		return value == null || value.isEmpty() ? def : value;
	}

	public static DbResources resources() {
		DbResources db = new DbResources();
		// 4102 is the type code that Dictionary.getKey("Mysql") returns, matching the jdbc:mysql
		// url that the connect test builds.
		db.setType(4102);
		db.setIp(setting("DTI_DB_HOST", "127.0.0.1"));
		db.setPort(Integer.parseInt(setting("DTI_DB_PORT", "3307")));
		db.setDbName(setting("DTI_DB_NAME", "dti_test"));
		db.setUserName(setting("DTI_DB_USER", "dti"));
		db.setPassword(setting("DTI_DB_PASSWORD", "dti_pw"));
		db.setEncoding("UTF-8");
		return db;
	}

	public static void execute(Connection conn, String... sqls) throws Exception {
		// Statements run in the given order and the first one that fails stops the rest; the
		// finally block closes the Statement either way.
		Statement stmt = conn.createStatement();
		try {
			for (String sql : sqls) {
				stmt.execute(sql);
			}
		} finally {
			stmt.close();
		}
	}
}
