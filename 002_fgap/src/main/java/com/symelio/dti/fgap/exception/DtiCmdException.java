/*
 * Exception type for DTI command failures; it adds nothing to DtiFgapException beyond the three
 * standard constructor forms.
 */
package com.symelio.dti.fgap.exception;

public class DtiCmdException extends DtiFgapException {

	private static final long serialVersionUID = -2331389258094342800L;

	public DtiCmdException(String message) {
		super(message);
	}

	public DtiCmdException(Throwable cause) {
		super(cause);
	}

	public DtiCmdException(String message, Throwable cause) {
		super(message, cause);
	}

}
