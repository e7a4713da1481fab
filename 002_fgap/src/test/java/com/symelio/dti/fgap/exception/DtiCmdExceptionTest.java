/*
 * Checks that DtiCmdException is a DtiException and that getMessages joins the messages of the
 * cause chain with " Caused by: ".
 */
package com.symelio.dti.fgap.exception;

import static org.junit.Assert.assertEquals;

import com.symelio.dti.common.exception.DtiException;

import org.junit.Test;

public class DtiCmdExceptionTest {

	@Test
	public void fgapExceptionsAreDtiExceptionsWithTheirChain() {
		DtiException e = new DtiCmdException("cmd failed", new DtiIOException("socket", new DtiFgapException("refused")));
		assertEquals("cmd failed Caused by: socket Caused by: refused", e.getMessages());
	}
}
