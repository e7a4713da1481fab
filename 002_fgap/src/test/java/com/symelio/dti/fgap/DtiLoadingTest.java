/*
 * Runs the shared command flow against DtiLoading, with the loading heads and the "dscStatus"
 * status key.
 */
package com.symelio.dti.fgap;

import static com.symelio.dti.common.constants.CommandConstants.*;

import com.symelio.dti.common.constants.CommandConstants;

public class DtiLoadingTest extends CommandFlowTestBase {

	@Override
	protected Class<?> api() {
		return DtiLoading.class;
	}

	@Override
	protected CommandConstants[] heads() {
		// The order follows the indexes CommandFlowTestBase uses; swapping two entries would check
		// a call against the wrong head.
		return new CommandConstants[] { LOADING_DSC_INIT, LOADING_DSC_MODIFY, LOADING_DSC_REMOVE,
				LOADING_DSC_START, LOADING_DSC_PAUSE, LOADING_DSC_RESUME, LOADING_DSC_STOP,
				LOADING_DSC_STATUS_SINGLE, LOADING_DSC_STATUS_ALL, LOADING_DBRESOURCES_TABLELIST,
				LOADING_DBRESOURCES_FIELDLIST, LOADING_DBRESOURCES_TEST_CONNECT };
	}

	@Override
	protected String statusKey() {
		return "dscStatus";
	}
}
