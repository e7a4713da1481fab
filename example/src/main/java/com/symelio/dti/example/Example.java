/*
 * Runs both ends of a command exchange in one JVM against a local FgapGateway. The receiver thread
 * registers as the gateway's 'C' session and answers commands through the CmdRecvInter callback.
 * main waits for that registration, sends a single-status query through DtiExtraction, prints the
 * decoded status and stops the gateway.
 */
package com.symelio.dti.example;

import com.symelio.dti.common.constants.CommandConstants;
import com.symelio.dti.common.constants.StatusConstants;
import com.symelio.dti.fgap.DtiCmdSendImpl;
import com.symelio.dti.fgap.DtiExtraction;
import com.symelio.dti.fgap.thread.DtiRecvCmdSocket;
import com.symelio.dti.util.command.socket.CmdObj;
import com.symelio.dti.util.command.socket.CmdRecvInter;
import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.fgap.appinter.socket.AttestationImpl;
import com.symelio.fgap.gateway.FgapGateway;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks an extraction service for a task's status through the FGAP gateway stand-in, on loopback.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File log = File.createTempFile("fgap-gateway", ".log");
		log.deleteOnExit();
		// Port 0 lets the system pick a free port, which getPort reports to both clients; start
		// runs the accept loop on a daemon thread.
		FgapGateway gateway = new FgapGateway(0, "dti", "secret", log).start();

		// The extraction service's side: answers the single task status
		DtiRecvCmdSocket receiver = DtiRecvCmdSocket.getInstance(new AttestationImpl("127.0.0.1", gateway.getPort(), "dti", "secret"),
				new CmdRecvInter() {
					public CmdResultObj execute(CmdObj cmdObj) {
						CmdResultObj result = new CmdResultObj();
						// Any other head gets the CmdResultObj as constructed, without
						// setResult(true) or a result map.
						if (cmdObj.getHead() == CommandConstants.EXTRACTION_DPC_STATUS_SINGLE.value()) {
							Map<String, Object> resultMap = new HashMap<String, Object>();
							resultMap.put("dpcStatus", StatusConstants.DPC_STATUS_RUN.value());
							result.setResult(true);
							result.setResultMap(resultMap);
						}
						return result;
					}
				}, "UTF-8");
		// As a daemon thread, the receiver does not keep the JVM alive after main returns.
		receiver.setDaemon(true);
		receiver.start();
		// The gateway records the 'C' receiver only after answering its attestation; a command
		// sent earlier would get "no receiver connected".
		while (!gateway.isConnected('C')) {
			Thread.sleep(20);
		}

		// The monitor's side: sends the command and reads the answer
		DtiCmdSendImpl cmd = new DtiCmdSendImpl(new AttestationImpl("127.0.0.1", gateway.getPort(), "dti", "secret"), "UTF-8");
		int status = DtiExtraction.getTaskStatus(cmd, "127.0.0.1", Integer.toString(gateway.getPort()), "task-1");
		System.out.println("task-1 status: " + status + " " + StatusConstants.getEnum(status).detail());
		// stop closes the server socket and any receiver sockets.
		gateway.stop();
	}
}
