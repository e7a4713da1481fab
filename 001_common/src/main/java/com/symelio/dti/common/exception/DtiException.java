/*
 * Checked exception for the common module, whose getMessages flattens the cause chain into one
 * string.
 */
package com.symelio.dti.common.exception;

public class DtiException extends Exception {

	private static final long serialVersionUID = 8501413352060481948L;

	public DtiException(String message) {
		super(message);
	}

	public DtiException(Throwable cause) {
		super(cause);
	}

	public DtiException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Appends each cause's message in turn, for example "outer Caused by: inner Caused by: root";
	 * a null message shows as "null".
	 */
	public String getMessages() {
		String message = super.getMessage();
		message += this.getMessages(super.getCause());
		return message;
	}
	private String getMessages(Throwable t) {
		if (t == null) {
			return "";
		}
		String message = " Caused by: " + t.getMessage();
		message += this.getMessages(t.getCause());
		return message;
	}
	
}
