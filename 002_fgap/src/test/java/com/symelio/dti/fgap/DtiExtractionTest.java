/*
 * Runs the shared command flow against DtiExtraction, with the extraction heads and the
 * "dpcStatus" status key.
 */
package com.symelio.dti.fgap;

import static com.symelio.dti.common.constants.CommandConstants.*;

import com.symelio.dti.common.constants.CommandConstants;

public class DtiExtractionTest extends CommandFlowTestBase {

	@Override
	protected Class<?> api() {
		return DtiExtraction.class;
	}

	@Override
	protected CommandConstants[] heads() {
		// The order must match the indexes CommandFlowTestBase uses: lifecycle heads at 3 to 6,
		// status at 7 and 8, table and field lists at 9 and 10.
		return new CommandConstants[] { EXTRACTION_DPC_INIT, EXTRACTION_DPC_MODIFY, EXTRACTION_DPC_REMOVE,
				EXTRACTION_DPC_START, EXTRACTION_DPC_PAUSE, EXTRACTION_DPC_RESUME, EXTRACTION_DPC_STOP,
				EXTRACTION_DPC_STATUS_SINGLE, EXTRACTION_DPC_STATUS_ALL, EXTRACTION_DBRESOURCES_TABLELIST,
				EXTRACTION_DBRESOURCES_FIELDLIST, EXTRACTION_DBRESOURCES_TEST_CONNECT };
	}

	@Override
	protected String statusKey() {
		return "dpcStatus";
	}
}
