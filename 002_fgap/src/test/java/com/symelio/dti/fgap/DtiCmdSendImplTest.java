/*
 * Covers the failure paths of DtiCmdSendImpl against a running gateway: a command sent with no
 * receiver connected, a reply that comes later than the wait, and a sender whose password the
 * gateway refuses. The first and last show the gateway's refusal text arriving as the
 * DtiCmdException message. The middle one shows that a timeout gives null instead of an exception.
 */
package com.symelio.dti.fgap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.symelio.dti.fgap.exception.DtiCmdException;
import com.symelio.dti.fgap.thread.DtiRecvCmdSocket;
import com.symelio.dti.util.command.socket.CmdObj;
import com.symelio.dti.util.command.socket.CmdRecvInter;
import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.fgap.gateway.FgapGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DtiCmdSendImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void gatewayFailuresThrowTheirCauseAndALateAnswerIsATimeOut() throws Exception {
		FgapGateway gateway = FgapTestSupport.gateway(tmp.newFile("gateway.log"));
		String port = Integer.toString(gateway.getPort());
		try {
			DtiCmdSendImpl cmd = new DtiCmdSendImpl(FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), null);
			try {
				// Sent before any receiver starts, so the gateway itself answers with a failure.
				DtiExtraction.getTaskStatus(cmd, "127.0.0.1", port, "t1");
				fail("no receiver, yet an answer");
			} catch (DtiCmdException e) {
				assertEquals("no receiver connected", e.getMessage());
			}

			FgapTestSupport.startReceiver(gateway, new DtiRecvCmdSocket(
					FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), new CmdRecvInter() {
						public CmdResultObj execute(CmdObj cmdObj) {
							try {
								// Sleeps longer than the 300 ms wait below, so the sender's read
								// times out first.
								Thread.sleep(1500);
							} catch (InterruptedException e) {
							}
							return new CmdResultObj();
						}
					}, null), 'C');
			assertNull(cmd.executeDtiCmd("127.0.0.1", port, "{\"head\":3116}", 300));

			// The same user with a wrong password is refused by the gateway even though a receiver
			// is connected.
			DtiCmdSendImpl wrong = new DtiCmdSendImpl(FgapTestSupport.attestation(gateway, "wrong"), null);
			try {
				wrong.executeDtiCmd("127.0.0.1", port, "{\"head\":3116}", 5000);
				fail("a wrong password passed");
			} catch (DtiCmdException e) {
				assertEquals("user or password refused", e.getMessage());
			}
		} finally {
			gateway.stop();
		}
	}
}
