/*
 * Exercises DbServiceImpl against the live database described by TestDb, and against a SQLite file
 * in a temporary folder. Before each test a fresh connection drops the two test tables and the two
 * capture tables, then recreates T_DTI_FLD with a two-column primary key, so no test depends on
 * another's leftovers. The connection is closed after each test. The tests cover connecting,
 * listing tables and fields, closing connections, SQLite persistence, and the selected-table rows
 * that initDatabase prepares and the insert, query and delete methods maintain.
 */
package com.symelio.dti.common.dbserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.obj.DbResources;
import com.symelio.dti.common.obj.FldResources;
import com.symelio.dti.common.util.DatabaseUtil;
import com.symelio.twutil.database.TWJDBCUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbServiceImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new test object per test method, so each test gets its own service.
	 */
	private DbServiceImpl service = new DbServiceImpl();
	private Connection conn;

	@Before
	public void connect() throws Exception {
		conn = service.getConnection(TestDb.resources());
		// The capture tables are dropped so that initDatabase starts from their absence. T_DTIXFLD
		// is dropped so the field-list test can create it again without an error.
		TestDb.execute(conn, "DROP TABLE IF EXISTS T_DTI_FLD", "DROP TABLE IF EXISTS T_DTIXFLD", "DROP TABLE IF EXISTS SYMELIO_DTI_ACTION_TB",
				"DROP TABLE IF EXISTS SYMELIO_DTI_SELECTED_TB",
				"CREATE TABLE T_DTI_FLD (ID INT NOT NULL, CODE VARCHAR(8) NOT NULL, NOTE VARCHAR(40) NULL, "
						+ "PRIMARY KEY (ID, CODE))");
	}

	@After
	public void close() {
		service.closeObject(conn);
	}

	@Test
	public void testConnectTakesIpPortOrUrlAndFailsOnWrongPassword() throws Exception {
		DbResources db = TestDb.resources();
		service.testConnect(db);

		// With a url set, the ip is swapped for an unresolvable host. A successful connect then
		// shows that the url takes precedence over ip and port.
		db.setUrl("jdbc:mysql://" + db.getIp() + ":" + db.getPort() + "/" + db.getDbName());
		db.setIp("unused.invalid");
		service.testConnect(db);

		db.setPassword("wrong");
		try {
			service.testConnect(db);
			fail("wrong password connected");
		} catch (DtiException e) {
			// Only DtiException is caught here, so a wrong password must surface wrapped, with a
			// message that begins with the connection-failed text.
			assertTrue(e.getMessage().startsWith("连接数据库失败"));
		}
	}

	@Test
	public void tableListsNameTheTablesOfTheDatabase() throws Exception {
		assertTrue(service.getTableList(TestDb.resources()).contains("T_DTI_FLD"));
		assertTrue(DatabaseUtil.queryTablesFromDB(conn, "MYSQL").contains("T_DTI_FLD"));
	}

	@Test
	public void tableAndFieldListsCloseTheirConnections() throws Exception {
		final List<Connection> opened = new ArrayList<Connection>();
		// Records every connection that getJdbc hands out, so the test can check afterwards that
		// getTableList and getFieldList closed it.
		DbServiceImpl recording = new DbServiceImpl() {
			@Override
			public TWJDBCUtil getJdbc(DbResources dbResources) throws DtiException {
				TWJDBCUtil jdbc = super.getJdbc(dbResources);
				opened.add(jdbc.getConnect());
				return jdbc;
			}
		};
		recording.getTableList(TestDb.resources());
		recording.getFieldList(TestDb.resources(), "T_DTI_FLD");
		// Each list call opens exactly one connection.
		assertEquals(2, opened.size());
		assertTrue(opened.get(0).isClosed());
		assertTrue(opened.get(1).isClosed());
	}

	@Test
	public void fieldListGivesTypeLengthKeyAndNotNull() throws Exception {
		// T_DTIXFLD matches T_DTI_FLD if '_' is read as a LIKE wildcard. Its X_COL column must not
		// leak into the field list, which has to stay at exactly three columns.
		TestDb.execute(conn, "CREATE TABLE T_DTIXFLD (X_COL INT)");
		List<FldResources> fields = service.getFieldList(TestDb.resources(), "T_DTI_FLD");
		assertEquals(3, fields.size());
		// Columns come back in definition order: ID, CODE, NOTE.
		FldResources id = fields.get(0);
		assertEquals("ID", id.getFldName());
		assertEquals(Types.INTEGER, id.getTypeInt());
		assertTrue(id.isPk());
		assertTrue(id.isNotNull());
		FldResources code = fields.get(1);
		assertEquals("VARCHAR", code.getType());
		assertEquals(8, code.getLength());
		// CODE is the second member of the composite key, so it reports pk like ID does.
		assertTrue(code.isPk());
		FldResources note = fields.get(2);
		assertEquals("NOTE", note.getFldName());
		assertEquals(40, note.getLength());
		assertFalse(note.isPk());
		assertFalse(note.isNotNull());
	}

	@Test
	public void sqliteConnectionKeepsWhatIsWritten() throws Exception {
		String file = new File(tmp.getRoot(), "migrate.db").getPath();
		Connection sqlite = service.getSQLiteConnection(file);
		TestDb.execute(sqlite, "CREATE TABLE T (V TEXT)", "INSERT INTO T VALUES ('kept')");
		// Closing and reopening the same file shows that the row reached the file rather than
		// living only in the first connection.
		sqlite.close();
		sqlite = service.getSQLiteConnection(file);
		ResultSet rs = sqlite.createStatement().executeQuery("SELECT V FROM T");
		assertTrue(rs.next());
		assertEquals("kept", rs.getString(1));
		sqlite.close();
	}

	@Test
	public void initDatabaseCreatesTheCaptureTablesOnce() throws Exception {
		// 4102 is the type code that Dictionary.getKey("Mysql") returns in DictionaryTest.
		assertFalse(service.existsTable(conn, 4102, "SYMELIO_DTI_ACTION_TB"));
		service.initDatabase(conn, 4102);
		assertTrue(service.existsTable(conn, 4102, "SYMELIO_DTI_ACTION_TB"));
		assertTrue(service.existsTable(conn, 4102, "SYMELIO_DTI_SELECTED_TB"));

		service.insertSelecedTable(conn, 4102, "T_DTI_FLD", "7", "task", 1);
		// A second initDatabase must neither recreate nor empty the capture tables: the row
		// inserted in between survives.
		service.initDatabase(conn, 4102);
		assertEquals(Arrays.asList("T_DTI_FLD"), service.querySelecedTbName(conn, 4102, "7", "task"));
	}

	@Test
	public void selectedTableIsInsertedUpdatedListedAndDeleted() throws Exception {
		service.initDatabase(conn, 4102);
		service.insertSelecedTable(conn, 4102, "T_DTI_FLD", "7", "task", 1);
		// The second call passes the $1-suffixed name with 2 as the last argument. The query below
		// finds one row, named T_DTI_FLD, with table_ever 2. The suffix is therefore stripped and
		// the existing row updated rather than duplicated.
		service.insertSelecedTable(conn, 4102, "T_DTI_FLD$1", "7", "task", 2);

		ResultSet rs = conn.createStatement().executeQuery(
				"SELECT table_name, table_task, table_ever FROM SYMELIO_DTI_SELECTED_TB");
		assertTrue(rs.next());
		assertEquals("T_DTI_FLD", rs.getString(1));
		// table_task stores the task id and task name joined by a colon.
		assertEquals("7:task", rs.getString(2));
		assertEquals(2, rs.getInt(3));
		assertFalse(rs.next());

		assertEquals(Arrays.asList("T_DTI_FLD"), service.querySelecedTbName(conn, 4102, "7", "task"));
		// Rows are scoped by task id: id 8 with the same task name sees nothing.
		assertTrue(service.querySelecedTbName(conn, 4102, "8", "task").isEmpty());
		service.deleteSelecedTable(conn, 4102, "T_DTI_FLD", "7", "task");
		assertTrue(service.querySelecedTbName(conn, 4102, "7", "task").isEmpty());
	}
}
