/*
 * Stand-in for an attestation against the FGAP gateway (the gateway client library cannot be had).
 * Made with the gateway's host, port, user and password; works with the FgapGateway stand-in.
 */
package com.symelio.fgap.appinter.socket;

import com.symelio.fgap.appinter.bean.BaseProtocolFromatBean;
import com.symelio.fgap.appinter.bean.UserAccessBean;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AttestationImpl implements AttestationInter {

	private String host;
	private int port;
	private byte[] user;

	public AttestationImpl(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = userField(user, password);
	}

	/** The 40-byte user field: user name in bytes 0-19, password in 20-39, zero-padded. */
	public static byte[] userField(String user, String password) {
		byte[] field = new byte[40];
		byte[] u = user.getBytes(StandardCharsets.UTF_8);
		byte[] p = password.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(u, 0, field, 0, Math.min(u.length, 20));
		System.arraycopy(p, 0, field, 20, Math.min(p.length, 20));
		return field;
	}

	@Override
	public byte[] getUser() {
		return user.clone();
	}

	/** Sends a header whose packet type is the session type and reads the gateway's answer. */
	@Override
	public UserAccessBean toAttestation(char sessionType) throws Exception {
		Socket socket = new Socket(host, port);
		UserAccessBean bean = new UserAccessBean();
		try {
			socket.getOutputStream().write(new HeaderManagerImpl().createHeader(user, (short) 0, sessionType, 0));
			BaseProtocolFromatBean answer = ReadDataUtil.readBaseData(socket.getInputStream());
			byte[] data = answer.getData();
			bean.setResult(data[0]);
			if (data[0] == 1) {
				bean.setSocket(socket);
				return bean;
			}
			bean.setErrorMessage(new String(data, 1, data.length - 1, StandardCharsets.UTF_8));
		} catch (Exception e) {
			socket.close();
			throw e;
		}
		socket.close();
		return bean;
	}
}
