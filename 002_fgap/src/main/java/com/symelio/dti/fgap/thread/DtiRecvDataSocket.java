/*
 * Handles data packets for a listener opened with session type 'E': the injected DataRecvInter
 * reads the body straight from the stream, and its outcome becomes a fixed 257-byte reply.
 */
package com.symelio.dti.fgap.thread;

import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.dti.util.command.socket.DataRecvInter;
import com.symelio.fgap.appinter.bean.Header;
import com.symelio.fgap.appinter.socket.AttestationInter;

import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * 监听FGAP服务的socket
 * 
 */
public class DtiRecvDataSocket extends DtiRecvSocket {

	private static Logger log = Logger.getLogger(DtiRecvDataSocket.class);
	
	private DataRecvInter dataRecv;

	public static DtiRecvDataSocket getInstance(AttestationInter attestation, DataRecvInter dataRecv, String charset){
		return new DtiRecvDataSocket(attestation, dataRecv, charset);
	}
	
	public DtiRecvDataSocket(AttestationInter attestation, DataRecvInter dataRecv, String charset) {
		super(attestation, 'E', charset);
		this.dataRecv = dataRecv;
	}
	
	@Override
	public byte[] execute(Header header, InputStream in) throws Exception{
		
		short cmd = header.getComd();
		int packetLen = header.getPacketLen();
		// dataLen is only logged here; how much of the body is consumed is left entirely to the
		// handler.
		int dataLen = packetLen - 47;
		
		log.debug("接收数据包：命令=" + cmd + "；包总长度=" + packetLen + "；数据长度=" + dataLen + "；--------------------");
		
		CmdResultObj cmdResultObj = null;
		try {
			cmdResultObj = dataRecv.execute(in);
		} catch (Exception e) {
			throw e;
		}
		
		// 返回数据接收结果
		byte[] returnBytes = new byte[257];
		// Byte 0 is 1 on success and 0 on failure; on failure with a cause, up to 256 encoded
		// bytes follow, so a 300-byte cause is cut to its first 256, and unused bytes stay zero.
		if (cmdResultObj.isResult()) {
			returnBytes[0] = 0x01;
		} else {
			returnBytes[0] = 0x00;
			String errCause = cmdResultObj.getCause();
			if (errCause != null) {
				byte[] errCauseBytes = null;
				if (charset != null) {
					errCauseBytes = errCause.getBytes(charset);
				} else {
					errCauseBytes = errCause.getBytes();
				}
				// 错误原因最多占用结果标志之后的256字节
				int copyLen = Math.min(errCauseBytes.length, returnBytes.length - 1);
				for (int i = 0; i < copyLen; i++) {
					returnBytes[i + 1] = errCauseBytes[i];
				}
				return returnBytes;
			}
		} 
		
		return returnBytes;
	}

	
}
