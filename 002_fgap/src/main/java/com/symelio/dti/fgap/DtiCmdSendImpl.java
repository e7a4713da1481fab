/*
 * Sends one JSON command through a gateway socket and returns the text of the reply. Each call
 * opens its own socket and writes a header built from the attestation user, the command code and
 * the body length. It then writes a 4-byte length and the encoded command, and reads one reply
 * packet. A failure flag in the reply raises DtiCmdException with the rest of the body as its
 * cause, a timeout returns null, and the finally block closes the socket on every path.
 */
package com.symelio.dti.fgap;

import com.symelio.dti.fgap.constants.CmdConstants;
import com.symelio.dti.fgap.exception.DtiCmdException;
import com.symelio.dti.util.StringUtil;
import com.symelio.fgap.appinter.bean.BaseProtocolFromatBean;
import com.symelio.fgap.appinter.socket.AttestationInter;
import com.symelio.fgap.appinter.socket.HeaderManagerImpl;
import com.symelio.fgap.appinter.socket.HeaderManagerInter;
import com.symelio.fgap.appinter.socket.ReadDataUtil;
import com.symelio.util.ChangeIntShortToByte;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;

/**
 * 描述：通过FGAP发送DTI指令，DtiRecvCmdSocket的对端<br>
 * 每条指令一个连接：一个FGAP_DTI_CMD包（4字节长度+指令），回应包为DtiRecvCmdSocket写出的结果
 */
public class DtiCmdSendImpl implements DtiCmdSendInter {

	private static Logger log = Logger.getLogger(DtiCmdSendImpl.class);

	/**
	 * Supplies the user placed in each header.
	 */
	private AttestationInter attestation;
	private HeaderManagerInter headerManager = new HeaderManagerImpl();
	/**
	 * Null or blank means the platform default charset, used both for the command and for the
	 * reply.
	 */
	private String charset;

	/**
	 * 方法描述：构造类.
	 * @param attestation 认证接口（提供包头用户名密码验证字段）
	 * @param charset 字符集编码
	 */
	public DtiCmdSendImpl(AttestationInter attestation, String charset) {
		this.attestation = attestation;
		this.charset = charset;
	}

	/**
	 * @param host FGAP服务地址
	 * @param port FGAP服务端口
	 * @param comd DTI指令(json)
	 * @param wait 等待回应的毫秒数，超时返回null
	 */
	@Override
	public String executeDtiCmd(String host, String port, String comd, int wait) throws Exception {
		// Encoded first so that its byte length, not its character count, goes into the header and
		// the length field.
		byte[] comdBytes = StringUtil.isEmpty(charset) ? comd.getBytes() : comd.getBytes(charset);
		Socket socket = new Socket(host, Integer.parseInt(port));
		try {
			// The wait also bounds the reply read; under Socket's rules, 0 would mean wait without
			// limit.
			socket.setSoTimeout(wait);
			OutputStream out = socket.getOutputStream();
			// The body length counts the 4-byte prefix plus the command bytes: a 10-byte command
			// gives 14.
			out.write(headerManager.createHeader(attestation.getUser(), CmdConstants.FGAP_DTI_CMD, 'R', 4 + comdBytes.length));
			out.write(ChangeIntShortToByte.intToByteArray(comdBytes.length));
			out.write(comdBytes);
			out.flush();

			BaseProtocolFromatBean msgBean = null;
			try {
				msgBean = ReadDataUtil.readBaseData(socket.getInputStream());
			} catch (SocketTimeoutException e) {
				log.warn("DTI指令等待回应超时：" + wait + "ms");
				return null;
			}
			// 回应：第0字节为结果标志，1表示成功，其后第261字节起为指令执行结果；失败时第1字节起为原因
			byte[] pData = msgBean.getData();
			if (pData[0] != 1) {
				String cause = StringUtil.isEmpty(charset) ? new String(pData, 1, pData.length - 1)
						: new String(pData, 1, pData.length - 1, charset);
				throw new DtiCmdException(cause.trim());
			}
			return StringUtil.isEmpty(charset) ? new String(pData, 261, pData.length - 261)
					: new String(pData, 261, pData.length - 261, charset);
		} finally {
			socket.close();
		}
	}
}
