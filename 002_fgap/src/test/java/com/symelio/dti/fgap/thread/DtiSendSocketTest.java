/*
 * Tests DtiSendSocket against one gateway shared by the whole class, with a data receiver that
 * records the name and bytes of each packet. Setup order matters: the gateway starts, the receiver
 * connects under session type 'E', and then initData and initLog configure the sender before any
 * test runs. Data sends are checked through the recorded name and bytes, and log sends through the
 * gateway's log file. A wrong password is checked both at attestation and on a send.
 */
package com.symelio.dti.fgap.thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.fgap.FgapTestSupport;
import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.dti.util.command.socket.DataRecvInter;
import com.symelio.fgap.appinter.bean.UserAccessBean;
import com.symelio.fgap.gateway.FgapGateway;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DtiSendSocketTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static FgapGateway gateway;
	private static File gatewayLog;
	/**
	 * Volatile because the receiver thread writes these fields and the test thread reads them
	 * after a send returns.
	 */
	private static volatile String receivedName;
	private static volatile byte[] receivedData;

	@BeforeClass
	public static void startGatewayAndDataReceiver() throws Exception {
		gatewayLog = tmp.newFile("gateway.log");
		gateway = FgapTestSupport.gateway(gatewayLog);
		FgapTestSupport.startReceiver(gateway, DtiRecvDataSocket.getInstance(
				FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), new DataRecvInter() {
					// Reads a packet body as a fixed 1024-byte name field, then an 8-byte length,
					// then that many data bytes; trimming the name removes its padding.
					public CmdResultObj execute(InputStream in) throws Exception {
						DataInputStream din = new DataInputStream(in);
						byte[] name = new byte[1024];
						din.readFully(name);
						byte[] data = new byte[(int) din.readLong()];
						din.readFully(data);
						receivedName = new String(name, StandardCharsets.UTF_8).trim();
						receivedData = data;
						CmdResultObj result = new CmdResultObj();
						// Succeeds unless the name holds the encoded form produced by the "full"
						// sends below. The cause is set either way, so a refusal carries it.
						result.setResult(!receivedName.contains("=UTF8=ZnVsbA=="));
						result.setCause("磁盘已满 disk full");
						return result;
					}
				}, "UTF-8"), 'E');
		DtiSendSocket.initData(FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), "UTF-8");
		DtiSendSocket.initLog(FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), "UTF-8");
	}

	@AfterClass
	public static void stopGateway() throws Exception {
		DtiSendSocket.remove("t1");
		gateway.stop();
	}

	@Test(timeout = 20000)
	public void dataAndDataFilesReachTheDataReceiver() throws Exception {
		DtiSendSocket sender = DtiSendSocket.getInstance("t1");
		// getInstance returns the same sender for a task id until remove is called.
		assertSame(sender, DtiSendSocket.getInstance("t1"));
		// The assertions read the recorded fields right away, relying on the send returning only
		// after the receiver has handled the packet.
		sender.sendData("???", "a.txt", new byte[] { 1, 2, 3 });
		// Base64 of "???" is "Pz8/": the '/' is replaced by '-'
		assertEquals("=UTF8=Pz8-.=UTF8=YS50eHQ=.topdti.file", receivedName);
		assertArrayEquals(new byte[] { 1, 2, 3 }, receivedData);

		File file = tmp.newFile("data.bin");
		// 5000 bytes in a counting pattern, so a wrong offset or a cut would show.
		byte[] content = new byte[5000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		Files.write(file.toPath(), content);
		sender.sendDataFile("task", "data.bin", file);
		assertArrayEquals(content, receivedData);

		// The file grew after its length was taken: only the 10 declared bytes go, so the zeros
		// after them are not read as the next packet.
		Files.write(file.toPath(), new byte[100]);
		sender.sendDataFile("task", "grown", new File(file.getPath()) {
			@Override
			public long length() {
				return 10;
			}
		});
		// Ten zero bytes arrive out of the 100 written.
		assertArrayEquals(new byte[10], receivedData);

		// Both paths must turn a refused packet into a DtiException whose cause carries the
		// receiver's text.
		for (boolean asFile : new boolean[] { false, true }) {
			try {
				if (asFile) {
					sender.sendDataFile("task", "full", file);
				} else {
					sender.sendData("task", "full", new byte[] { 9 });
				}
				fail("a refused file passed");
			} catch (DtiException e) {
				assertEquals("磁盘已满 disk full", e.getCause().getMessage());
			}
		}

		DtiSendSocket.remove("t1");
		// After remove, the next getInstance builds a new sender.
		assertNotSame(sender, DtiSendSocket.getInstance("t1"));
	}

	@Test
	public void logsAreAppendedToTheGatewayLog() throws Exception {
		// Two sends append in order to the gateway log, with their bytes unchanged.
		DtiSendSocket.getLogInstance().sendLog("first line\n".getBytes(StandardCharsets.UTF_8));
		DtiSendSocket.getLogInstance().sendLog("日志\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("first line\n日志\n", new String(Files.readAllBytes(gatewayLog.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aWrongPasswordIsRefusedAtAttestation() throws Exception {
		// Attestation for session type 'D' with a wrong password gives result 0 and the gateway's
		// error text.
		UserAccessBean access = FgapTestSupport.attestation(gateway, "wrong").toAttestation('D');
		assertEquals(0, access.getResult());
		assertEquals("user or password refused", access.getErrorMessage());
		try {
			// A sender built directly with the wrong password fails on the send, and the refusal
			// text appears in the chain returned by getMessages.
			new DtiSendSocket(FgapTestSupport.attestation(gateway, "wrong"), "UTF-8").sendLog(new byte[] { 1 });
			fail("a wrong password sent a log");
		} catch (DtiException e) {
			assertTrue(e.getMessages().contains("user or password refused"));
		}
	}
}
