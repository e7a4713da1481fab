/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 * One packet as read from a stream: its header and its body.
 */
package com.symelio.fgap.appinter.bean;

public class BaseProtocolFromatBean {

	private Header header;
	private byte[] data;

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
