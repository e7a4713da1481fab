/*
 * Exception type for FGAP I/O failures; it only forwards message and cause to DtiFgapException's
 * constructors.
 */
package com.symelio.dti.fgap.exception;

public class DtiIOException extends DtiFgapException {

	private static final long serialVersionUID = -2331389258094342800L;

	public DtiIOException(String message) {
		super(message);
	}

	public DtiIOException(Throwable cause) {
		super(cause);
	}

	public DtiIOException(String message, Throwable cause) {
		super(message, cause);
	}

}
