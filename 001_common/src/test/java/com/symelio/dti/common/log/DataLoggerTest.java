/*
 * Writes DataLog records to the live test database through DataLogger.save and saveList, then
 * reads TBL_DTI_DATALOG back to check which column each property lands in. The table is rebuilt
 * each run from the bundled DDL resource, and the connection is closed in finally whatever the
 * outcome.
 */
package com.symelio.dti.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symelio.dti.common.dbserver.DbServiceImpl;
import com.symelio.dti.common.dbserver.TestDb;
import com.symelio.dti.common.obj.DataLog;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;

public class DataLoggerTest {

	@Test
	public void saveAndSaveListWriteRowsIntoTheDataLogTable() throws Exception {
		DbServiceImpl service = new DbServiceImpl();
		Connection conn = service.getConnection(TestDb.resources());
		try {
			InputStream ddl = DataLogger.class.getResourceAsStream("/sql/TBL_DTI_DATALOG.sql");
			// The \A delimiter makes Scanner read the whole resource as one token. The multiline
			// regex then blanks the lines that start with --, so the text is executed as one
			// string.
			String create = new Scanner(ddl, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
			TestDb.execute(conn, "DROP TABLE IF EXISTS TBL_DTI_DATALOG", create);

			DataLog dpc = DataLog.getDpcDataLog(LogBean.WARN);
			dpc.setDataLogInfo("t1", "任务", "s1", "src", "A", "d1", "dst", "B", 5, "sent");
			// A fixed time lets the stored timestamp be compared to the millisecond.
			dpc.setTime(1700000000000L);
			DataLogger.save(conn, dpc);
			DataLog dsc1 = DataLog.getDscDataLog();
			dsc1.setsDataLogInfo("A", 1, "one");
			DataLog dsc2 = DataLog.getDscDataLog();
			dsc2.setsDataLogInfo("A", 2, "two");
			DataLogger.saveList(conn, Arrays.asList(dsc1, dsc2));

			// Ordering by FLD_DATANUM puts the two saveList rows, with counts 1 and 2, ahead of
			// the save row, with count 5.
			ResultSet rs = conn.createStatement().executeQuery("SELECT FLD_DATALOGID, FLD_LEVEL, FLD_TIME, "
					+ "FLD_MODULEID, FLD_MODULENAME, FLD_TASKNAME, FLD_STBNAME, FLD_TTBNAME, FLD_DATANUM, FLD_DESCR "
					+ "FROM TBL_DTI_DATALOG ORDER BY FLD_DATANUM");
			assertTrue(rs.next());
			assertEquals(dsc1.getDataLogId(), rs.getString(1));
			// A load log from getDscDataLog is stored at INFO level without a level being passed.
			assertEquals("INFO", rs.getString(2));
			// Module id 3 and its name come from getDscDataLog; the row from getDpcDataLog further
			// down carries module id 2.
			assertEquals("3", rs.getString(4));
			assertEquals("DTI数据加载模块", rs.getString(5));
			assertTrue(rs.next());
			assertEquals("two", rs.getString(10));
			assertTrue(rs.next());
			assertEquals("WARN", rs.getString(2));
			assertEquals(1700000000000L, rs.getTimestamp(3).getTime());
			assertEquals("2", rs.getString(4));
			assertEquals("任务", rs.getString(6));
			assertEquals("A", rs.getString(7));
			assertEquals("B", rs.getString(8));
			assertEquals(5, rs.getInt(9));
			assertFalse(rs.next());
		} finally {
			service.closeObject(conn);
		}
	}
}
