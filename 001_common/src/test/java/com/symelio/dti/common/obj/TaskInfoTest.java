/*
 * Checks that TaskInfo tells its state listeners the new and old state only when setTaskState
 * actually changes the state. It also checks that setTaskStateInit changes the state silently,
 * that adding a null listener does no harm and that a removed listener hears nothing more.
 */
package com.symelio.dti.common.obj;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskInfoTest {

	@Test
	public void stateChangesNotifyListenersButInitDoesNot() {
		final List<String> heard = new ArrayList<String>();
		TaskStateListener listener = new TaskStateListener() {
			public void taskStateChanged(TaskInfo taskInfo, int newState, int oldState) {
				heard.add(taskInfo.getTaskName() + ":" + newState + "<" + oldState);
			}
		};
		TaskInfo task = new TaskInfo(1000);
		task.setTaskName("t");
		task.addStateListener(listener);
		task.addStateListener(null);
		task.setTaskState(1001);
		// Setting the same state again fires no event.
		task.setTaskState(1001);
		task.setTaskStateInit(1002);
		assertEquals(1002, task.getTaskState());
		task.setTaskState(1003);
		task.removeStateListener(listener);
		task.setTaskState(1004);
		// The second event reports 1002 as its old state, so the silent init still updated the
		// value that later changes compare against.
		assertEquals(Arrays.asList("t:1001<1000", "t:1003<1002"), heard);
	}
}
