/*
 * Base exception of the FGAP layer, extending DtiException; DtiCmdException and DtiIOException
 * derive from it, and constructors pass straight through.
 */
package com.symelio.dti.fgap.exception;

import com.symelio.dti.common.exception.DtiException;

public class DtiFgapException extends DtiException {

	private static final long serialVersionUID = -2331389258094342800L;

	public DtiFgapException(String message) {
		super(message);
	}

	public DtiFgapException(Throwable cause) {
		super(cause);
	}

	public DtiFgapException(String message, Throwable cause) {
		super(message, cause);
	}

}
