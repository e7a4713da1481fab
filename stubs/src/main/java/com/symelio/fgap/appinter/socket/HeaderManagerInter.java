/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 */
package com.symelio.fgap.appinter.socket;

import com.symelio.fgap.appinter.bean.Header;

public interface HeaderManagerInter {

	byte[] createHeader(byte[] user, short cmd, char packetType, int bodyLength);

	byte[] createHeader(Header header);

	Header resolveHeader(byte[] bytes);
}
