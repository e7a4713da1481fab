/*
 * Plain stand-in for the FGAP gateway (a server that cannot be had). It checks the user field of
 * each connection's first packet, then:
 *  - a 'C' session is the command receiver, an 'E' session the data receiver;
 *  - a 'D' session sends packets: FGAP_UPLOAD_FILE goes on to the 'E' receiver as FGAP_PUT_FILE
 *    and the receiver's answer comes back; FGAP_WRITE_LOG is appended to the log file;
 *  - a connection whose first packet is FGAP_DTI_CMD carries one command to the 'C' receiver.
 * Answers are a header and a body whose first byte is 1 (success) or 0 followed by the cause.
 * No routing, queues or persistence. Run by hand: FgapGateway port user password logFile
 */
package com.symelio.fgap.gateway;

import com.symelio.fgap.appinter.bean.BaseProtocolFromatBean;
import com.symelio.fgap.appinter.bean.Header;
import com.symelio.fgap.appinter.socket.AttestationImpl;
import com.symelio.fgap.appinter.socket.HeaderManagerImpl;
import com.symelio.fgap.appinter.socket.ReadDataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FgapGateway implements Runnable {

	static final short FGAP_DTI_CMD = 0x3002;
	static final short FGAP_UPLOAD_FILE = 0x1009;
	static final short FGAP_PUT_FILE = 0x100A;
	static final short FGAP_WRITE_LOG = 0x1900;

	private final ServerSocket server;
	private final byte[] user;
	private final File logFile;
	private final HeaderManagerImpl headerManager = new HeaderManagerImpl();
	private volatile Socket cmdReceiver;
	private volatile Socket dataReceiver;

	public FgapGateway(int port, String user, String password, File logFile) throws IOException {
		this.server = new ServerSocket(port);
		this.user = AttestationImpl.userField(user, password);
		this.logFile = logFile;
	}

	public static void main(String[] args) throws IOException {
		new FgapGateway(Integer.parseInt(args[0]), args[1], args[2], new File(args[3])).run();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Accepts connections on a background thread. */
	public FgapGateway start() {
		daemon(this);
		return this;
	}

	public void stop() throws IOException {
		server.close();
		close(cmdReceiver);
		close(dataReceiver);
	}

	/** Whether a receiver of the session type ('C' or 'E') is connected. */
	public boolean isConnected(char sessionType) {
		Socket receiver = sessionType == 'C' ? cmdReceiver : dataReceiver;
		return receiver != null && !receiver.isClosed();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				daemon(new Runnable() {
					public void run() {
						handle(socket);
					}
				});
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "fgap-gateway");
		thread.setDaemon(true);
		thread.start();
	}

	private void handle(Socket socket) {
		boolean keep = false;
		try {
			OutputStream out = socket.getOutputStream();
			BaseProtocolFromatBean first = ReadDataUtil.readBaseData(socket.getInputStream());
			Header header = first.getHeader();
			if (!Arrays.equals(header.getUser(), user)) {
				answer(out, header.getComd(), fail("user or password refused"));
			} else if (header.getComd() == FGAP_DTI_CMD) {
				answer(out, FGAP_DTI_CMD, forward(cmdReceiver, FGAP_DTI_CMD, first.getData()));
			} else if (header.getPacketType() == 'C' || header.getPacketType() == 'E') {
				answer(out, header.getComd(), new byte[] { 1 });
				if (header.getPacketType() == 'C') {
					cmdReceiver = socket;
				} else {
					dataReceiver = socket;
				}
				keep = true;
			} else if (header.getPacketType() == 'D') {
				answer(out, header.getComd(), new byte[] { 1 });
				while (true) {
					BaseProtocolFromatBean packet = ReadDataUtil.readBaseData(socket.getInputStream());
					answer(out, packet.getHeader().getComd(), send(packet));
				}
			} else {
				answer(out, header.getComd(), fail("unknown session type " + (char) header.getPacketType()));
			}
		} catch (IOException e) {
			// the sender went away
		} finally {
			if (!keep) {
				close(socket);
			}
		}
	}

	private byte[] send(BaseProtocolFromatBean packet) throws IOException {
		short comd = packet.getHeader().getComd();
		if (comd == FGAP_UPLOAD_FILE) {
			return forward(dataReceiver, FGAP_PUT_FILE, packet.getData());
		}
		if (comd == FGAP_WRITE_LOG) {
			byte[] data = packet.getData();
			synchronized (logFile) {
				FileOutputStream log = new FileOutputStream(logFile, true);
				try {
					log.write(data, 4, data.length - 4);
				} finally {
					log.close();
				}
			}
			return new byte[] { 1 };
		}
		return fail("unknown command " + comd);
	}

	/** Hands one packet to a receiver and returns the body of its answer. */
	private byte[] forward(Socket receiver, short comd, byte[] body) {
		if (receiver == null || receiver.isClosed()) {
			return fail("no receiver connected");
		}
		synchronized (receiver) {
			try {
				OutputStream out = receiver.getOutputStream();
				out.write(headerManager.createHeader(user, comd, 'R', body.length));
				out.write(body);
				out.flush();
				return ReadDataUtil.readBaseData(receiver.getInputStream()).getData();
			} catch (IOException e) {
				close(receiver);
				return fail("receiver lost: " + e.getMessage());
			}
		}
	}

	private void answer(OutputStream out, short comd, byte[] body) throws IOException {
		out.write(headerManager.createHeader(user, comd, 'P', body.length));
		out.write(body);
		out.flush();
	}

	private static byte[] fail(String cause) {
		byte[] text = cause.getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[1 + text.length];
		System.arraycopy(text, 0, body, 1, text.length);
		return body;
	}

	private static void close(Socket socket) {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}
}
