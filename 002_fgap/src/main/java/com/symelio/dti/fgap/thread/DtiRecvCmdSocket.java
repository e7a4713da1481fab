/*
 * Handles command packets for a listener opened with session type 'C'. It reads the body after the
 * 47-byte header and parses its text as JSON into a CmdObj. It hands that to the injected
 * CmdRecvInter and wraps the JSON result in a fixed reply layout, which the base class's run loop
 * sends after its own header.
 */
package com.symelio.dti.fgap.thread;

import com.symelio.dti.fgap.util.StreamReadUtil;
import com.symelio.dti.util.JsonUtil;
import com.symelio.dti.util.command.socket.CmdObj;
import com.symelio.dti.util.command.socket.CmdRecvInter;
import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.fgap.appinter.bean.Header;
import com.symelio.fgap.appinter.socket.AttestationInter;
import com.symelio.util.ChangeIntShortToByte;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * 监听FGAP服务的socket
 * 
 */
public class DtiRecvCmdSocket extends DtiRecvSocket {

	private static Logger log = Logger.getLogger(DtiRecvCmdSocket.class);

	private CmdRecvInter cmdRecv;

	public static DtiRecvCmdSocket getInstance(AttestationInter attestation, CmdRecvInter cmdRecv, String charset) {
		return new DtiRecvCmdSocket(attestation, cmdRecv, charset);
	}

	public DtiRecvCmdSocket(AttestationInter attestation, CmdRecvInter cmdRecv, String charset) {
		super(attestation, 'C', charset);
		this.cmdRecv = cmdRecv;
	}

	@Override
	public byte[] execute(Header header, InputStream in) throws Exception {

		short cmd = header.getComd();
		int packetLen = header.getPacketLen();
		// The header is 47 bytes, so a packet of length 147 carries 100 bytes of body.
		int dataLen = packetLen - 47;

		log.debug("接收指令包：命令=" + cmd + "；包总长度=" + packetLen + "；数据长度=" + dataLen + "；--------------------");

		CmdResultObj cmdResultObj = null;
		try {
			// The body's first 4 bytes are skipped before decoding, so at least 4 must be present.
			if (dataLen < 4) {
				throw new Exception("数据长度错误：" + dataLen);
			}
			byte[] bytes = new byte[dataLen];
			int readBytesLen = StreamReadUtil.read(in, bytes);
			if (readBytesLen != bytes.length) {
				throw new Exception("读取错误：" + readBytesLen + "]");
			}
			String message = null;
			if (charset != null) {
				message = new String(bytes, 4, bytes.length - 4, charset);
			} else {
				message = new String(bytes, 4, bytes.length - 4);
			}
			CmdObj cmdObj = (CmdObj) JsonUtil.getObj(message, CmdObj.class);
			cmdResultObj = cmdRecv.execute(cmdObj);

		} catch (OutOfMemoryError e) {
			throw new Exception("读取指令内存错误：" + e.getMessage());
		} catch (Exception e) {
			throw e;
		}

		// 返回指令执行结果
		String result = JsonUtil.getJson(cmdResultObj);
		byte[] resultBytes = null;
		if (charset != null) {
			resultBytes = result.getBytes(charset);
		} else {
			resultBytes = result.getBytes();
		}

		// Reply layout: byte 0 is 0x01, bytes 1 to 256 stay zero, the length bytes start at 257
		// and the JSON starts at 261, so a 10-byte result gives 271 bytes.
		byte[] returnBytes = new byte[261 + resultBytes.length];
		returnBytes[0] = 0x01;
		byte[] lenBytes = ChangeIntShortToByte.intToByteArray(resultBytes.length);
		for (int i = 0; i < lenBytes.length; i++) {
			returnBytes[257 + i] = lenBytes[i];
		}
		for (int i = 0; i < resultBytes.length; i++) {
			returnBytes[261 + i] = resultBytes[i];
		}

		return returnBytes;
	}
}
