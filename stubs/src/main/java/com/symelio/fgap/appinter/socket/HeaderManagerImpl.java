/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 * Writes and reads the 47-byte header described in Header.
 */
package com.symelio.fgap.appinter.socket;

import com.symelio.fgap.appinter.bean.Header;
import com.symelio.util.ChangeIntShortToByte;

import java.nio.ByteBuffer;

public class HeaderManagerImpl implements HeaderManagerInter {

	public static final int HEADER_LEN = 47;

	@Override
	public byte[] createHeader(byte[] user, short cmd, char packetType, int bodyLength) {
		Header header = new Header();
		header.setUser(user);
		header.setComd(cmd);
		header.setPacketType((byte) packetType);
		header.setPacketLen(HEADER_LEN + bodyLength);
		return createHeader(header);
	}

	@Override
	public byte[] createHeader(Header header) {
		byte[] bytes = new byte[HEADER_LEN];
		byte[] user = header.getUser();
		System.arraycopy(user, 0, bytes, 0, Math.min(user.length, 40));
		bytes[40] = header.getPacketType();
		bytes[41] = (byte) (header.getComd() >> 8);
		bytes[42] = (byte) header.getComd();
		System.arraycopy(ChangeIntShortToByte.intToByteArray(header.getPacketLen()), 0, bytes, 43, 4);
		return bytes;
	}

	@Override
	public Header resolveHeader(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		Header header = new Header();
		byte[] user = new byte[40];
		buffer.get(user);
		header.setUser(user);
		header.setPacketType(buffer.get());
		header.setComd(buffer.getShort());
		header.setPacketLen(buffer.getInt());
		return header;
	}
}
