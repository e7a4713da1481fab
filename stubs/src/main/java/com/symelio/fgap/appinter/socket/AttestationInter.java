/*
 * Stand-in for the FGAP gateway client library (com.symelio.fgap.appinter), which cannot be had.
 */
package com.symelio.fgap.appinter.socket;

import com.symelio.fgap.appinter.bean.UserAccessBean;

public interface AttestationInter {

	/** The 40-byte user field written into every packet header. */
	byte[] getUser();

	/** Connects to the gateway and opens a session of the given type ('C', 'E', 'D'). */
	UserAccessBean toAttestation(char sessionType) throws Exception;
}
