/*
 * Stand-in for the FGAP gateway client library's byte helper (com.symelio.util), which cannot be
 * had: numbers to big-endian bytes.
 */
package com.symelio.util;

import java.nio.ByteBuffer;

public class ChangeIntShortToByte {

	public static byte[] intToByteArray(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static byte[] longToByteArray(long value) {
		return ByteBuffer.allocate(8).putLong(value).array();
	}
}
