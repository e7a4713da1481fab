/*
 * Thin wrapper returning the log4j Logger for a class.
 */
package com.symelio.dti.common.log;

import org.apache.log4j.Logger;

public class CommonLogger {

	@SuppressWarnings("rawtypes")
	public static Logger getLogger(Class className) {
		return Logger.getLogger(className);
	}
}
