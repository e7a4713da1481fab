/*
 * Checks that TaskUtil turns task XML files from the classpath "/task/" folder into TaskBean
 * objects. A dti task goes through dtiTaskXmlToMap and then dtiTaskMapToBean; an etl task goes
 * through etlTaskXmlToMap and then etlTaskMapToBean. Each resource is named by a slash-joined id
 * (database, database/table, database/table/field), and the assertions follow these ids through
 * the source and target Resources and the TaskBean's source-to-target maps. A third test checks
 * that validateTaskBean fills defaults for transfers and syncCycle and rejects text that is not a
 * whole number.
 */
package com.symelio.dti.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.obj.DbResources;
import com.symelio.dti.common.obj.FldResources;
import com.symelio.dti.common.obj.Resources;
import com.symelio.dti.common.obj.TaskBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TaskUtilTest {

	/**
	 * Resolves a test resource to a file system path. getResource returns null for a missing
	 * resource, so the toURI call then fails with a NullPointerException.
	 */
	private static String path(String name) throws Exception {
		return new File(TaskUtilTest.class.getResource("/task/" + name).toURI()).getPath();
	}

	@Test
	public void dtiTaskXmlBecomesATaskWithSourceAndTargetResources() throws Exception {
		TaskBean task = TaskUtil.dtiTaskMapToBean(TaskUtil.dtiTaskXmlToMap(path("dti-task.xml")));
		assertEquals("T1", task.getTaskId());
		assertEquals("订单同步", task.getTaskName());
		assertTrue(task.isSaveSrcData());

		Resources s = task.getsResources();
		assertEquals(new HashSet<String>(Arrays.asList("S1", "S2")), s.getDbResourcesMap().keySet());
		DbResources s1 = s.getDbResourcesMap().get("S1");
		assertEquals(3306, s1.getPort());
		assertEquals(4102, s1.getType());
		assertEquals("u", s1.getUserName());
		// The set comparison ignores order and duplicates, so the size check on the next line pins
		// the list to exactly these two entries.
		assertEquals(new HashSet<String>(Arrays.asList("S1", "S2")), new HashSet<String>(task.getRepeatDbResourcesIdList()));
		assertEquals(2, task.getRepeatDbResourcesIdList().size());

		Resources t = task.gettResources();
		assertEquals(Collections.singleton("D1"), t.getDbResourcesMap().keySet());
		assertEquals(4214, t.getDbResourcesMap().get("D1").getVersion());
		// Database mappings are held per source id as a list of target ids; here S2 maps to the
		// single target D1.
		assertEquals(Arrays.asList("D1"), task.getSdbTdbMap().get("S2"));

		assertEquals(Arrays.asList("S1/ORDERS"), s.getDbTbMap().get("S1"));
		assertEquals("S1", s.getTbDbMap().get("S1/ORDERS"));
		assertEquals(Arrays.asList("D1/ORDERS_COPY"), task.getStbTtbMap().get("S1/ORDERS"));
		// The table's field list is compared after sorting, so the test does not depend on the
		// order in which fields are read.
		assertEquals(Arrays.asList("S1/ORDERS/ID", "S1/ORDERS/NAME"), sorted(s.getTbFldMap().get("S1/ORDERS")));
		assertEquals(Arrays.asList("D1/ORDERS_COPY/ORDER_ID"), task.getSfldTfldMap().get("S1/ORDERS/ID"));

		FldResources id = s.getFldResourcesMap().get("S1/ORDERS/ID");
		assertEquals("S1/ORDERS", id.getTbResourcesId());
		assertEquals(4, id.getTypeInt());
		assertEquals(10, id.getLength());
		assertTrue(id.isPk());
		assertTrue(id.isNotNull());
		FldResources orderId = t.getFldResourcesMap().get("D1/ORDERS_COPY/ORDER_ID");
		assertTrue(orderId.isPk());
		// A primary-key target field is not reported as notNull here, so the two flags are read
		// separately and one does not imply the other.
		assertFalse(orderId.isNotNull());
		FldResources name = s.getFldResourcesMap().get("S1/ORDERS/NAME");
		assertEquals(0, name.getTypeInt());
		assertFalse(name.isPk());
		// Target fields are indexed to their table too, checked here with a field other than the
		// mapped ORDER_ID.
		assertEquals("D1/ORDERS_COPY", t.getFldTbMap().get("D1/ORDERS_COPY/ORDER_NAME"));
	}

	/**
	 * Returns a sorted copy, so the list held by the Resources keeps its own order.
	 */
	private static List<String> sorted(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		Collections.sort(copy);
		return copy;
	}

	@Test
	public void etlTaskXmlTakesTypeVersionAndEncodingFromCodes() throws Exception {
		TaskBean task = TaskUtil.etlTaskMapToBean(TaskUtil.etlTaskXmlToMap(path("etl-task.xml")));
		assertEquals("E1", task.getTaskId());
		assertTrue(task.isSaveSrcData());
		// In the etl form, action, status and last update time are kept as the strings found in
		// the file.
		assertEquals("2101", task.getAction());
		assertEquals("1100", task.getStatus());
		assertEquals("2026-12-01 10:00:00", task.getLastUpdateTime());

		DbResources s1 = task.getsResources().getDbResourcesMap().get("S1");
		assertEquals(1433, s1.getPort());
		assertEquals("sa", s1.getUserName());
		assertEquals("pw", s1.getPassword());
		// Type, version and encoding of S1 are derived from codes in the XML, and the driver class
		// name is set along with them.
		assertEquals(4103, s1.getType());
		assertEquals(4222, s1.getVersion());
		assertEquals("GBK", s1.getEncoding());
		assertEquals("net.sourceforge.jtds.jdbc.Driver", s1.getDriver());
		DbResources d1 = task.gettResources().getDbResourcesMap().get("D1");
		assertEquals(4102, d1.getType());
		// D1 reports version 0 and no encoding, unlike S1.
		assertEquals(0, d1.getVersion());
		assertNull(d1.getEncoding());
		// Unlike the dti form, the etl form leaves the repeat id list null rather than empty, so
		// callers must check for null.
		assertNull(task.getRepeatDbResourcesIdList());

		assertEquals(Arrays.asList("D1/ITEMS/SKU"), task.getSfldTfldMap().get("S1/ITEMS/SKU"));
		assertEquals(12, task.getsResources().getFldResourcesMap().get("S1/ITEMS/SKU").getTypeInt());
	}

	@Test
	public void validateTaskBeanSetsDefaultsAndRejectsNonNumbers() throws Exception {
		TaskBean task = new TaskBean();
		TaskUtil.validateTaskBean(task);
		// A bean with nothing set gets transfers "1000" and syncCycle "1".
		assertEquals("1000", task.getTransfers());
		assertEquals("1", task.getSyncCycle());

		// "0" is treated like a missing value and replaced by the same defaults.
		task.setTransfers("0");
		task.setSyncCycle("0");
		TaskUtil.validateTaskBean(task);
		assertEquals("1000", task.getTransfers());
		assertEquals("1", task.getSyncCycle());

		// A negative value and one beyond int range are both kept unchanged, so the check does not
		// require a positive int.
		task.setTransfers("-5");
		task.setSyncCycle("9999999999");
		TaskUtil.validateTaskBean(task);
		assertEquals("-5", task.getTransfers());
		assertEquals("9999999999", task.getSyncCycle());

		task.setTransfers("ten");
		try {
			TaskUtil.validateTaskBean(task);
			fail("a non-numeric transfers passed");
		} catch (DtiException e) {
			// The message carries the rejected value in square brackets.
			assertTrue(e.getMessage().contains("[ten]"));
		}
		task.setTransfers("10");
		// A decimal is also rejected, so syncCycle must be a whole number.
		task.setSyncCycle("1.5");
		try {
			TaskUtil.validateTaskBean(task);
			fail("a non-numeric syncCycle passed");
		} catch (DtiException e) {
			assertTrue(e.getMessage().contains("[1.5]"));
		}
	}
}
