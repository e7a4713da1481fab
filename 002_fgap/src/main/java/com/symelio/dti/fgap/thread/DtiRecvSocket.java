/*
 * Runs a thread that keeps one authenticated connection to the FGAP service and answers its
 * requests. Each pass authenticates with the session type and takes the socket from the result. It
 * then loops: read a 47-byte header, pass it and the stream to the subclass's execute, and write
 * back a reply header plus the returned bytes. Any failure ends the connection, closes the streams
 * and socket, waits 5 seconds and starts again.
 */
package com.symelio.dti.fgap.thread;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.fgap.util.StreamReadUtil;
import com.symelio.fgap.appinter.bean.Header;
import com.symelio.fgap.appinter.bean.UserAccessBean;
import com.symelio.fgap.appinter.socket.AttestationInter;
import com.symelio.fgap.appinter.socket.HeaderManagerImpl;
import com.symelio.fgap.appinter.socket.HeaderManagerInter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 监听FGAP服务的socket
 * 
 */
public abstract class DtiRecvSocket extends Thread {

	private static Logger log = Logger.getLogger(DtiRecvSocket.class);

	private AttestationInter attestation;

	private HeaderManagerInter headerManager = new HeaderManagerImpl();
	
	protected String charset;

	/**
	 * Passed to toAttestation on every connect; the subclasses here use 'C' for commands and 'E'
	 * for data.
	 */
	private char sessionType;

	public DtiRecvSocket(AttestationInter attestation, char sessionType, String charset) {
		this.attestation = attestation;
		this.sessionType = sessionType;
		this.charset = charset;
	}

	@Override
	public void run() {

		UserAccessBean userAccess = null;
		Socket socket = null;
		InputStream in = null;
		OutputStream out = null;
		while (true) {
			log.debug("连接FGAP服务接口...");
			try {
				log.debug("身份认证...");
				try {
					userAccess = attestation.toAttestation(sessionType);
					// A result of 0 means authentication was refused, and the returned error text
					// becomes the exception message.
					if (userAccess.getResult() == 0) {
						throw new DtiException(userAccess.getErrorMessage());
					}
				} catch (Exception e) {
					throw new DtiException("身份认证失败", e);
				}

				log.debug("获取Socket连接...");
				try {
					socket = userAccess.getSocket();
					in = socket.getInputStream();
					out = socket.getOutputStream();
				} catch (Exception e) {
					throw new DtiException("获取Socket异常", e);
				}

				log.debug("轮询读取FGAP请求...");
				while (true) {
					log.debug("读取FGAP请求...");
					Header rHeader = null; // 请求
					try {
						byte[] rHeadBytes = new byte[47];
						int readHeadLen = StreamReadUtil.read(in, rHeadBytes);

						// A short read means the stream ended or broke; the read count becomes the
						// message and forces a reconnect.
						if (readHeadLen != rHeadBytes.length) {
							log.debug("socket.isClosed() = " + socket.isClosed());
							log.debug("socket.isConnected() = " + socket.isConnected());
							throw new DtiException(readHeadLen + "");
						}
						StringBuffer rHeadStr = new StringBuffer();
						for (int i = 0; i < rHeadBytes.length; i++) {
							rHeadStr.append(rHeadBytes[i]);
							rHeadStr.append(" ");
						}
						log.debug("请求头：" + rHeadStr.toString());
						rHeader = headerManager.resolveHeader(rHeadBytes);
					} catch (Exception e) {
						throw new DtiException("读取包头失败", e);
					}

					log.debug("处理FGAP请求...");
					byte[] returnBytes = null;
					try {
						// execute must consume the whole body from the stream, or the next header
						// read starts inside leftover body bytes.
						returnBytes = execute(rHeader, in);
					} catch (Exception e) {
						throw new DtiException("处理FGAP请求异常", e);
					}

					log.debug("返回FGAP请求结果...");
					try {
						// The reply reuses the request header, changing only the length, which
						// counts the 47 header bytes, and the packet type.
						rHeader.setPacketLen(47 + returnBytes.length);
						rHeader.setPacketType((byte) 0x50);
						byte[] pHeader = headerManager.createHeader(rHeader);

						log.debug("回应包命令=" + rHeader.getComd() + "；包长度：" + rHeader.getPacketLen() + "   -------------------------");
						out.write(pHeader);
						out.write(returnBytes);

						StringBuffer head = new StringBuffer();
						for (int i = 0; i < pHeader.length; i++) {
							head.append(pHeader[i]);
							head.append(" ");
						}
						log.debug(head.toString());

					} catch (Exception e) {
						throw new DtiException("返回FGAP请求结果异常", e);
					}
				}
			} catch (DtiException e) {
				log.error("与FGAP服务接口通讯失败：" + e.getMessages());
				log.debug("Details : ", e);
				log.warn("重新连接FGAP服务接口...");
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					if (socket != null) {
						socket.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * Implementations read the body from in and return the reply payload; the header is built by
	 * run.
	 */
	public abstract byte[] execute(Header header, InputStream in) throws Exception;
}
