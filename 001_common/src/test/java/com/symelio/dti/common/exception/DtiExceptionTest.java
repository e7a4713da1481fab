/*
 * Checks that getMessages joins the messages along the cause chain with " Caused by: " and gives
 * the bare message when there is no cause. An exception built from a cause alone starts with that
 * cause's toString.
 */
package com.symelio.dti.common.exception;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class DtiExceptionTest {

	@Test
	public void getMessagesFollowsTheCauseChain() {
		DtiException e = new DtiException("load failed", new IOException("read", new IllegalStateException("timeout")));
		assertEquals("load failed Caused by: read Caused by: timeout", e.getMessages());
		assertEquals("only", new DtiException("only").getMessages());
		assertEquals("java.io.IOException: x Caused by: x", new DtiException(new IOException("x")).getMessages());
	}
}
