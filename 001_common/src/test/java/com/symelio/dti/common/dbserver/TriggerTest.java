/*
 * Checks the trigger SQL that DbServiceImpl builds for type codes 4101 and 4103, without a server.
 * It hands the service a java.lang.reflect.Proxy Connection that records SQL text instead of
 * running it. Execute calls land in executed and prepareStatement texts in prepared, while every
 * query yields a ResultSet proxy with no rows, so assertions read the generated strings in the
 * order they were issued. The tests cover one- and two-column keys, the missing-key and
 * unknown-action errors, a type that gets no trigger, and which capture tables initDatabase
 * creates for type 4104.
 */
package com.symelio.dti.common.dbserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelio.dti.common.exception.DtiException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * No Oracle or SQL Server runs here: the triggers go to a connection that records its SQL.
 */
public class TriggerTest {

	/**
	 * SQL passed to each execute-family call on a Statement proxy, in call order.
	 */
	private final List<String> executed = new ArrayList<String>();

	/**
	 * SQL text of each prepareStatement call, in call order.
	 */
	private final List<String> prepared = new ArrayList<String>();

	private final DbServiceImpl service = new DbServiceImpl();

	/**
	 * Wraps any JDBC interface in one handler, so Connection, Statement, PreparedStatement and
	 * ResultSet proxies all record into the same two lists.
	 */
	private <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("createStatement")) {
							return proxy(Statement.class);
						} else if (name.equals("prepareStatement")) {
							prepared.add((String) args[0]);
							return proxy(PreparedStatement.class);
						} else if (name.equals("executeQuery")) {
							return proxy(ResultSet.class);
						} else if (name.startsWith("execute")) {
							executed.add((String) args[0]);
						}
						// Primitive boolean and int results cannot be null without failing on
						// unboxing, so they default to false and 0. The ResultSet's next()
						// therefore reports no rows, and other methods return null.
						return method.getReturnType() == boolean.class ? Boolean.FALSE
								: method.getReturnType() == int.class ? Integer.valueOf(0) : null;
					}
				}));
	}

	/**
	 * Turns alternating name, type arguments into the two-vector shape that the trigger code
	 * takes, with names first and types second. For example, keys("ID","NUMBER","DAY","DATE")
	 * gives [[ID, DAY], [NUMBER, DATE]], and keys() gives two empty vectors.
	 */
	private static Vector<Vector<String>> keys(String... nameTypes) {
		Vector<String> names = new Vector<String>();
		Vector<String> types = new Vector<String>();
		for (int i = 0; i < nameTypes.length; i += 2) {
			names.add(nameTypes[i]);
			types.add(nameTypes[i + 1]);
		}
		return new Vector<Vector<String>>(Arrays.asList(names, types));
	}

	@Test
	public void oracleTriggersKeyTheActionRowByOneOrTwoKeys() throws Exception {
		Connection conn = proxy(Connection.class);
		List<String> fields = Arrays.asList("ID", "NAME");
		service.createTrigger(conn, "9", "ORDERS", fields, "I", 1, 4101, keys("ID", "NUMBER"));
		String sql = executed.get(0);
		assertTrue(sql.startsWith("CREATE OR REPLACE TRIGGER \"T_DTI_9_1_I\"\n"));
		assertTrue(sql.contains("INSERT ON ORDERS FOR EACH ROW"));
		assertTrue(sql.contains("'I','ID='''||TRIM(:new.ID)||'''');"));

		// An update trigger uses the fields as its UPDATE OF list and writes every key twice, once
		// from :new and once from :old. The NUMBER key goes through TRIM, while the DATE key is
		// formatted with to_char and wrapped back in to_date.
		service.createTrigger(conn, "9", "ORDERS", fields, "U", 1, 4101, keys("ID", "NUMBER", "DAY", "DATE"));
		sql = executed.get(1);
		assertTrue(sql.startsWith("CREATE OR REPLACE TRIGGER \"T_DTI_9_1_U\"\n"));
		assertTrue(sql.contains("UPDATE OF ID,NAME ON ORDERS FOR EACH ROW"));
		String day = "DAY=to_date('''||to_char(:%s.DAY,'YYYY-MM-DD HH24:MI:SS')||''',''YYYY-MM-DD HH24:MI:SS'')'";
		assertTrue(sql.contains("'U','ID='''||TRIM(:new.ID)||'''," + String.format(day, "new")
				+ ",'ID='''||TRIM(:old.ID)||'''," + String.format(day, "old") + ");"));

		// deleteTrigger rebuilds the same name from the task id, the action and the number.
		service.deleteTrigger(conn, "9", "U", 1);
		assertEquals("drop trigger T_DTI_9_1_U", executed.get(2));
	}

	@Test
	public void msSqlTriggersKeyTheActionRowByOneOrTwoKeys() throws Exception {
		Connection conn = proxy(Connection.class);
		// On 4103 the trigger walks a cursor over the deleted pseudo-table, selecting the key
		// columns distinct, and records the action as the word delete.
		service.createTrigger(conn, "9", "ORDERS", Arrays.asList("ID"), "D", 2, 4103, keys("ID", "INT"));
		String sql = executed.get(0);
		assertTrue(sql.startsWith("create TRIGGER T_DTI_9_2_D ON \"ORDERS\" FOR DELETE\n"));
		assertTrue(sql.contains("CURSOR FOR SELECT distinct a.ID from deleted a"));
		assertTrue(sql.contains("'delete',' ','ID='''+@ID+'''')"));

		service.createTrigger(conn, "9", "ORDERS", Arrays.asList("ID", "NAME"), "I", 2, 4103,
				keys("ID", "INT", "DAY", "DATE"));
		sql = executed.get(1);
		assertTrue(sql.startsWith("create TRIGGER T_DTI_9_2_I ON \"ORDERS\" FOR INSERT\n"));
		// Each key gets a varchar(100) variable. The DATE key is converted with style 120 into 19
		// characters, and the key texts are joined with commas.
		assertTrue(sql.contains("DECLARE @ID varchar(100),@DAY varchar(100)  ,@ACTION INT"));
		assertTrue(sql.contains("SELECT distinct a.ID,CONVERT(CHAR(19), a.DAY, 120) from inserted a"));
		assertTrue(sql.contains("'insert','ID='''+@ID+''''+',DAY='''+@DAY+'''')"));
	}

	@Test
	public void aTableWithoutKeyOrAnUnknownActionGetsNoTrigger() throws Exception {
		Connection conn = proxy(Connection.class);
		// Both trigger-building types must refuse a table without keys and an action outside the
		// known set, with the exact messages below.
		for (int dbType : new int[] { 4101, 4103 }) {
			try {
				service.createTrigger(conn, "9", "ORDERS", Arrays.asList("ID"), "I", 1, dbType, keys());
				fail("a table without key got a trigger");
			} catch (DtiException e) {
				assertEquals("数据表[ORDERS]没有关键字", e.getMessage());
			}
			try {
				service.createTrigger(conn, "9", "ORDERS", Arrays.asList("ID"), "X", 1, dbType, keys("ID", "INT"));
				fail("an unknown action got a trigger");
			} catch (DtiException e) {
				assertEquals("不存在的数据库动作类型[X]", e.getMessage());
			}
		}
		// Type 4102 builds nothing and raises no error, so no SQL is recorded.
		service.createTrigger(conn, "9", "ORDERS", Arrays.asList("ID"), "I", 1, 4102, keys("ID", "INT"));
		assertTrue(executed.isEmpty());
	}

	@Test
	public void db2InitDatabaseCreatesTheCaptureTablesMissingFromTheCurrentSchema() throws Exception {
		// The proxied existence queries find no rows, so both capture tables are created. The
		// first check looks in the current schema and creates the action table unqualified. The
		// second looks in a fixed schema and creates the selected table qualified with that
		// schema.
		service.initDatabase(proxy(Connection.class), 4104);
		assertTrue(prepared.get(0).endsWith("AND creator = CURRENT SCHEMA"));
		assertTrue(prepared.get(1).endsWith("AND creator = 'SYMELIO'"));
		assertEquals(2, executed.size());
		assertTrue(executed.get(0).startsWith("create table SYMELIO_DTI_ACTION_TB"));
		assertTrue(executed.get(1).startsWith("create table symelio.SYMELIO_DTI_SELECTED_TB"));
	}
}
