/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 * The answer to an attestation: result 1 with the open socket, or 0 with the error message.
 */
package com.symelio.fgap.appinter.bean;

import java.net.Socket;

public class UserAccessBean {

	private int result;
	private String errorMessage;
	private Socket socket;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}
}
