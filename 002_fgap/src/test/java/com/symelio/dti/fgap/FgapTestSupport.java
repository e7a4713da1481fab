package com.symelio.dti.fgap;

import static org.junit.Assert.assertTrue;

import com.symelio.fgap.appinter.socket.AttestationImpl;
import com.symelio.fgap.appinter.socket.AttestationInter;
import com.symelio.fgap.gateway.FgapGateway;

import java.io.File;
import java.io.IOException;

/**
 * Starts the gateway stand-in on loopback and the library's receivers against it.
 */
public class FgapTestSupport {

	public static final String USER = "dti";
	public static final String PASSWORD = "secret";

	public static FgapGateway gateway(File logFile) throws IOException {
		return new FgapGateway(0, USER, PASSWORD, logFile).start();
	}

	public static AttestationInter attestation(FgapGateway gateway, String password) {
		return new AttestationImpl("127.0.0.1", gateway.getPort(), USER, password);
	}

	/** Starts a receiver thread and waits until the gateway has it as its session type. */
	public static void startReceiver(FgapGateway gateway, Thread receiver, char sessionType) throws Exception {
		receiver.setDaemon(true);
		receiver.start();
		for (int i = 0; i < 200 && !gateway.isConnected(sessionType); i++) {
			Thread.sleep(25);
		}
		assertTrue(gateway.isConnected(sessionType));
	}
}
