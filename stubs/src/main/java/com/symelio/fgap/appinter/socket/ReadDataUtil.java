/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 */
package com.symelio.fgap.appinter.socket;

import com.symelio.fgap.appinter.bean.BaseProtocolFromatBean;
import com.symelio.fgap.appinter.bean.Header;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadDataUtil {

	/** Reads one header and the body its length announces; a short stream throws EOFException. */
	public static BaseProtocolFromatBean readBaseData(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] headBytes = new byte[HeaderManagerImpl.HEADER_LEN];
		din.readFully(headBytes);
		Header header = new HeaderManagerImpl().resolveHeader(headBytes);
		byte[] data = new byte[header.getPacketLen() - HeaderManagerImpl.HEADER_LEN];
		din.readFully(data);
		BaseProtocolFromatBean bean = new BaseProtocolFromatBean();
		bean.setHeader(header);
		bean.setData(data);
		return bean;
	}
}
