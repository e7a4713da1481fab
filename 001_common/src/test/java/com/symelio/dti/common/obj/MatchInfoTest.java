/*
 * Specifies MatchInfo, which pairs source (send) tables with destination (recv) tables and maps
 * source columns to destination columns. It also covers the TableInfo and ConfigInfo lookups that
 * MatchInfo relies on. Table and column names are matched without regard to case throughout. The
 * tests cover pair lookups in both directions, adding and removing references and the completeness
 * check, removing a pair with its references, listeners and the autoFire switch, and cloning.
 * table() builds a TableInfo with named columns, and orders() builds the ORDERS to ORDERS_COPY
 * pair that most tests start from.
 */
package com.symelio.dti.common.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class MatchInfoTest {

	private static TableInfo table(String name, String... columns) {
		TableInfo table = new TableInfo();
		table.setTableName(name);
		for (String column : columns) {
			ColumnInfo info = new ColumnInfo();
			info.setColumnName(column);
			table.addColumn(info);
		}
		return table;
	}

	private static MatchInfo orders() {
		MatchInfo match = new MatchInfo();
		match.addTable(table("ORDERS", "ID", "NAME"), table("ORDERS_COPY", "OID", "ONAME"));
		return match;
	}

	@Test
	public void tablePairsAreLookedUpBothWays() {
		MatchInfo match = orders();
		// An empty MatchInfo reports not started, yet it counts as completed.
		assertFalse(new MatchInfo().checkMatchStarted());
		assertTrue(new MatchInfo().checkMatchCompleted());
		assertTrue(match.checkMatchStarted());
		assertTrue(match.existsTableSend("orders"));
		assertTrue(match.existsTableRecv("ORDERS_COPY"));
		assertFalse(match.existsTableRecv("ORDERS"));
		assertEquals("ORDERS_COPY", match.getSendMatchTblName("ORDERS"));
		assertEquals("ORDERS", match.getRecvMatchTblName("ORDERS_COPY"));
		// Cross lookups return the very TableInfo objects stored for the pair, not copies.
		assertSame(match.getTableRecv("orders_copy"), match.getSendMatchTblInfo("ORDERS"));
		assertSame(match.getTableSend("ORDERS"), match.getRecvMatchTblInfo("ORDERS_COPY"));

		// A table already present on either side blocks the whole pair. Lowercase orders and
		// orders_copy clash with the stored names, so each side keeps one table and OTHER is not
		// registered on its own.
		match.addTable(table("orders", "X"), table("OTHER"));
		match.addTable(table("OTHER"), table("orders_copy"));
		assertEquals(1, match.getSTblInfos().size());
		assertEquals(1, match.getDTblInfos().size());
	}

	@Test
	public void referencesMapSourceColumnsToFreeDestinationColumns() {
		MatchInfo match = orders();
		// addReference returns -1 when the source table or column cannot be resolved (an unknown
		// table or a null column) and 0 when it links a free destination column. It returns 1 when
		// another source column already holds that destination column, and NAME then stays
		// unmapped.
		assertEquals(-1, match.addReference("NOPE", "ID", "OID"));
		assertEquals(-1, match.addReference("ORDERS", null, "OID"));
		assertEquals(0, match.addReference("orders", "ID", "OID"));
		assertEquals(1, match.addReference("ORDERS", "NAME", "OID"));
		assertFalse(match.checkMatchCompleted());

		assertEquals("OID", match.getMatchColumnName("ORDERS", "ID"));
		assertNull(match.getMatchColumnName("ORDERS", "NAME"));
		// getMatchColumnInfo returns the destination table's own ColumnInfo object.
		assertSame(match.getTableRecv("ORDERS_COPY").getColumnInfo("oid"), match.getMatchColumnInfo("ORDERS", "ID"));
		// Source names list every column of the table, while destination names list only the
		// mapped ones; here only ID is mapped, to OID.
		assertEquals(Arrays.asList("ID", "NAME"), match.getSColNamesBySTblName("ORDERS"));
		assertEquals(Arrays.asList("OID"), match.getDColNamesBySTblName("ORDERS"));

		assertEquals(0, match.addReference("ORDERS", "NAME", "ONAME"));
		assertTrue(match.checkMatchCompleted());
		// Removing one reference keeps the others, so one entry remains and the match is
		// incomplete again.
		match.removeReference("ORDERS", "NAME");
		assertFalse(match.checkMatchCompleted());
		assertEquals(1, match.getTableReferences("ORDERS").size());

		// clearSendTblReference empties the table's reference map but keeps it, so
		// getTableReferences answers an empty map. After removeTable below it answers null.
		match.clearSendTblReference("ORDERS");
		assertTrue(match.getTableReferences("ORDERS").isEmpty());
		assertFalse(match.checkMatchCompleted());
		assertNull(match.getMatchColumnName("ORDERS", "ID"));
	}

	@Test
	public void removeTableDropsThePairAndItsReferences() {
		MatchInfo match = orders();
		match.addReference("ORDERS", "ID", "OID");
		match.addTable(table("ITEMS", "SKU"), table("ITEMS_COPY", "SKU"));
		// removeTable takes the source name in any case and drops both sides of the pair and its
		// references, leaving the ITEMS pair untouched.
		match.removeTable("orders");
		assertFalse(match.existsTableSend("ORDERS"));
		assertFalse(match.existsTableRecv("ORDERS_COPY"));
		assertNull(match.getSendMatchTblName("ORDERS"));
		assertNull(match.getRecvMatchTblName("ORDERS_COPY"));
		assertNull(match.getTableReferences("ORDERS"));
		assertTrue(match.existsTableSend("ITEMS"));

		match.clearAll();
		assertFalse(match.checkMatchStarted());
		assertTrue(match.checkMatchCompleted());
	}

	@Test
	public void listenersHearChangesUnlessAutoFireIsOff() {
		final List<Object> heard = new ArrayList<Object>();
		MatchListener listener = new MatchListener() {
			public void fireDataChanged(Object source) {
				heard.add(source);
			}
		};
		MatchInfo match = new MatchInfo();
		match.addMatchListener(listener);
		// Registering the same listener twice still yields a single notification per change: two
		// changes are heard twice, not four times.
		match.addMatchListener(listener);
		TableInfo orders = table("ORDERS", "ID");
		match.addTable(orders, table("ORDERS_COPY", "OID"));
		match.addReference("ORDERS", "ID", "OID");
		// addTable reports the source TableInfo as the event source, and addReference reports the
		// source column name.
		assertEquals(Arrays.<Object>asList(orders, "ID"), heard);

		// With autoFire off, changes stay silent until fireDataChanged is called, which reports a
		// null source.
		match.setAutoFire(false);
		match.removeReference("ORDERS", "ID");
		assertEquals(2, heard.size());
		match.fireDataChanged();
		assertEquals(3, heard.size());
		assertNull(heard.get(2));
		match.clearAll();
		assertEquals(3, heard.size());

		match.setAutoFire(true);
		// Once removed, the listener hears nothing even with autoFire back on.
		match.removeMatchListener(listener);
		match.clearAll();
		assertEquals(3, heard.size());
	}

	@Test
	public void aCloneChangesIndependently() {
		MatchInfo match = orders();
		match.setSDBType(4101);
		match.addReference("ORDERS", "ID", "OID");
		final List<Object> heard = new ArrayList<Object>();
		match.addMatchListener(new MatchListener() {
			public void fireDataChanged(Object source) {
				heard.add(source);
			}
		});

		// The clone copies the database type and the references but shares no tables, columns,
		// reference maps or listeners with the original. Every change made to the copy below
		// leaves the original as it was, and the original's listener hears none of them.
		MatchInfo copy = match.getClone();
		assertEquals(4101, copy.getSDBType());
		assertEquals("OID", copy.getMatchColumnName("ORDERS", "ID"));
		copy.addReference("ORDERS", "NAME", "ONAME");
		copy.getTableSend("ORDERS").dropColumn("name");
		copy.getTableSend("ORDERS").getColumnInfo("ID").setDataLength(99);
		copy.addTable(table("ITEMS"), table("ITEMS_COPY"));

		assertTrue(heard.isEmpty());
		assertNull(match.getMatchColumnName("ORDERS", "NAME"));
		assertEquals(2, match.getTableSend("ORDERS").getColCount());
		assertEquals(0, match.getTableSend("ORDERS").getColumnInfo("ID").getDataLength());
		assertFalse(match.existsTableSend("ITEMS"));
	}

	@Test
	public void tableColumnsAreFoundIgnoringCaseAndModifiedAtTheEnd() {
		TableInfo table = table("T", "A", "B", "C");
		ColumnInfo b = new ColumnInfo();
		b.setColumnName("b");
		b.setDataTypeInt(12);
		// modifyColumn finds B without regard to case, removes it and appends the new column at
		// the end, so the order becomes A, C, b.
		table.modifyColumn(b);
		assertEquals(Arrays.asList("A", "C", "b"), table.listColumnNames());
		assertEquals(12, table.getColumnInfo("B").getDataTypeInt());
		assertTrue(table.containtColumnInfo("c"));
		table.dropColumn("a");
		// Dropping a column that does not exist changes nothing.
		table.dropColumn("Z");
		assertEquals(Arrays.asList("C", "b"), table.listColumnNames());
		// With the columns set to null, the count is 0 but listColumnNames gives null rather than
		// an empty list.
		table.setColumns(null);
		assertEquals(0, table.getColCount());
		assertNull(table.listColumnNames());
	}

	@Test
	public void configInfoFindsTablesIgnoringCase() {
		ConfigInfo config = new ConfigInfo();
		// With no tables set, the count is 0 and both the name list and the lookup give null.
		assertEquals(0, config.getTableCount());
		assertNull(config.listTableNames());
		assertNull(config.getTableInfo("ORDERS"));
		TableInfo orders = table("ORDERS");
		config.setTables(new Vector<TableInfo>(Arrays.asList(table(null), orders, table("orders"))));
		assertEquals(3, config.getTableCount());
		// A null-named table ahead of ORDERS does not break the search, and the first
		// case-insensitive match wins over the later lowercase orders.
		assertSame(orders, config.getTableInfo("Orders"));
		assertEquals(Arrays.asList(null, "ORDERS", "orders"), config.listTableNames());
	}
}
