/*
 * Pins down the code-to-enum lookups of the action, command and status enums and the Dictionary
 * translations between codes, display names, command strings and database type and version
 * numbers. Unknown codes do not behave alike. The enums fall back to their UNKNOW member and getCN
 * falls back to its unknown name. getCmd answers -1, while getDbType and getDbVersion answer null.
 */
package com.symelio.dti.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DictionaryTest {

	@Test
	public void enumsAreFoundByCodeAndUnknownCodesGiveUnknow() {
		assertEquals(ActionConstants.DPC_ACTION_START, ActionConstants.getEnum(2101));
		assertEquals(ActionConstants.UNKNOW, ActionConstants.getEnum(42));
		assertEquals(CommandConstants.EXTRACTION_DPC_REMOVE, CommandConstants.getEnum(-3110));
		assertEquals(CommandConstants.UNKNOW, CommandConstants.getEnum(42));
		assertEquals(CommandConstants.MONITOR_TASK_STATUS_SINGLE, CommandConstants.getEnumByUdecmd("108"));
		// An empty udecmd resolves to MONITOR_DPC_STATUS_UPDATE while null resolves to UNKNOW, so
		// callers cannot treat the two inputs as the same.
		assertEquals(CommandConstants.MONITOR_DPC_STATUS_UPDATE, CommandConstants.getEnumByUdecmd(""));
		assertEquals(CommandConstants.UNKNOW, CommandConstants.getEnumByUdecmd(null));
		assertEquals(StatusConstants.DSC_STATUS_TO_RUN, StatusConstants.getEnum(-1201));
		assertEquals(StatusConstants.UNKNOW, StatusConstants.getEnum(42));
	}

	@Test
	public void dictionaryTranslatesNamesCommandsAndDatabaseCodes() {
		assertEquals("Oracle", Dictionary.getCN(DbConstants.TYPE_ORACLE));
		assertEquals("PostgreSql", Dictionary.getCN(DbConstants.TYPE_POSTGRESQL));
		assertEquals("SqlServer2005", Dictionary.getCN(DbConstants.VERSION_MSSQL2005));
		assertEquals("运行状态", Dictionary.getCN(1101));
		assertEquals("未知的", Dictionary.getCN(42));
		assertEquals(Integer.valueOf(4102), Dictionary.getKey("Mysql"));
		// getKey accepts a DbConstants temp type name as well as a display name such as Mysql.
		assertEquals(Integer.valueOf(4105), Dictionary.getKey(DbConstants.TEMP_TYPE_POSTGRESQL));
		assertEquals(Integer.valueOf(3001), Dictionary.getCmd("103"));
		assertEquals(Integer.valueOf(-1), Dictionary.getCmd("999"));
		assertEquals(Integer.valueOf(4101), Dictionary.getDbType(DictionaryConstants.DB_TYPE_ORACLE10G));
		// Dictionary code "7" yields both a type and a version, whereas the MySQL dictionary code
		// has a type but no version.
		assertEquals(Integer.valueOf(4103), Dictionary.getDbType("7"));
		assertEquals(Integer.valueOf(4222), Dictionary.getDbVersion("7"));
		assertNull(Dictionary.getDbVersion(DictionaryConstants.DB_TYPE_MYSQL));
		assertNull(Dictionary.getDbType("12"));
	}
}
