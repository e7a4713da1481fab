/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 * The 47-byte packet header: user field (0-39), packet type (40), command (41-42), whole packet
 * length (43-46), big-endian.
 */
package com.symelio.fgap.appinter.bean;

public class Header {

	private byte[] user = new byte[40];
	private byte packetType;
	private short comd;
	private int packetLen;

	public byte[] getUser() {
		return user;
	}

	public void setUser(byte[] user) {
		this.user = user;
	}

	public byte getPacketType() {
		return packetType;
	}

	public void setPacketType(byte packetType) {
		this.packetType = packetType;
	}

	public short getComd() {
		return comd;
	}

	public void setComd(short comd) {
		this.comd = comd;
	}

	public int getPacketLen() {
		return packetLen;
	}

	public void setPacketLen(int packetLen) {
		this.packetLen = packetLen;
	}
}
