/*
 * Tests TaskPlanAbstract, a thread that calls execution with its task id and operation a set
 * number of times, starting at a begin time and spaced by an interval. It also tests the static
 * registry that groups plans under a key so that removeTaskPlan can stop them. Plan records the
 * time of each run and then sleeps 60 ms, longer than the 20 ms interval used below.
 */
package com.symelio.dti.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TaskPlanAbstractTest {

	private static class Plan extends TaskPlanAbstract {
		/**
		 * Written by the plan thread and read by the test thread once the plan has ended.
		 */
		final List<Long> runs = Collections.synchronizedList(new ArrayList<Long>());

		Plan(int runsNum, long beginTime, long intervalTime) {
			super("t1", 7, runsNum, beginTime, intervalTime);
		}

		@Override
		public void execution(String taskId, int operation) {
			assertEquals("t1", taskId);
			assertEquals(7, operation);
			runs.add(System.currentTimeMillis());
			try {
				// longer than the interval, so the next run is already due
				Thread.sleep(60);
			} catch (InterruptedException e) {
			}
		}
	}

	@Test
	public void runsRunsNumTimesFromBeginTimeEveryInterval() throws Exception {
		// begin lies one millisecond in the past, so the first run is due at once.
		long begin = System.currentTimeMillis() - 1;
		Plan plan = new Plan(3, begin, 20);
		plan.start();
		plan.join(5000);
		assertFalse(plan.isAlive());
		assertEquals(3, plan.runs.size());
		// Three runs spaced 20 ms apart put the third at least 40 ms after begin.
		assertTrue(plan.runs.get(2) >= begin + 40);

		// A zero interval with a run count of 2 produces no runs at all.
		Plan noInterval = new Plan(2, begin, 0);
		noInterval.start();
		noInterval.join(5000);
		assertTrue(noInterval.runs.isEmpty());
	}

	@Test
	public void removeTaskPlanStopsEveryWaitingPlanOfItsKey() throws Exception {
		long later = System.currentTimeMillis() + 60000;
		Plan first = new Plan(1, later, 0);
		Plan second = new Plan(1, later, 0);
		TaskPlanAbstract.addTaskPlan("k", first);
		TaskPlanAbstract.addTaskPlan("k", second);
		// taskPlanMap is static, so it is shared by all plans; both plans stay listed under k.
		assertEquals(2, TaskPlanAbstract.taskPlanMap.get("k").size());
		first.start();
		second.start();
		// Both plans are still waiting a minute for their begin time when removeTaskPlan drops the
		// key and stops them. The timed joins then show both threads ended without running.
		TaskPlanAbstract.removeTaskPlan("k");
		assertNull(TaskPlanAbstract.taskPlanMap.get("k"));
		first.join(15000);
		second.join(15000);
		assertFalse(first.isAlive());
		assertFalse(second.isAlive());
		assertTrue(first.runs.isEmpty());
	}
}
