/*
 * Builds a task description from an XML export in one of two layouts, one with DTI table names and
 * one with ETL table names, and checks its timing settings. An xxxTaskXmlToMap method reads the
 * file into nested maps keyed by table, row id and field name. The matching xxxTaskMapToBean
 * method turns each row into a DbResources, DbMapping, TbMapping, FldMapping or TaskBean object.
 * It then hands all of them to getTaskBean, which links them into source and target Resources
 * trees. validateTaskBean fills in defaults for the transfer interval and sync cycle of a
 * TaskBean.
 */
package com.symelio.dti.common.util;

import com.symelio.dti.common.constants.Dictionary;
import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.common.log.CommonLogger;
import com.symelio.dti.common.obj.DbMapping;
import com.symelio.dti.common.obj.DbResources;
import com.symelio.dti.common.obj.FldMapping;
import com.symelio.dti.common.obj.FldResources;
import com.symelio.dti.common.obj.Resources;
import com.symelio.dti.common.obj.TaskBean;
import com.symelio.dti.common.obj.TbMapping;
import com.symelio.dti.common.obj.TbResources;
import com.symelio.dti.util.StringUtil;
import com.symelio.dti.util.XmlUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class TaskUtil {
	/**
	 * Used only by validateTaskBean, to record at debug level when a default value is written back
	 * into the bean.
	 */
	private static Logger log = CommonLogger.getLogger(TaskUtil.class);

	/**
	 * 常用TaskObjBean属性值校验
	 * 
	 * @param taskBean
	 * @throws DtiException
	 */
	public static void validateTaskBean(TaskBean taskBean) throws DtiException {
		// An empty transfers value and a value of zero are both replaced by "1000". Any other
		// integer, negative ones included, is left as it is.
		try {
			String transfers = taskBean.getTransfers();
			if (StringUtil.isEmpty(transfers)) {
				transfers = "1000";
				taskBean.setTransfers(transfers);
				log.debug("设定【数据同步时间间隔，TaskObjBean.transfers】默认值=" + transfers);
			} else {
				// A value that is not an int, such as "abc" or "3000000000" (too large for an
				// int), raises NumberFormatException, which the catch below turns into a
				// DtiException.
				int transfersInt = Integer.parseInt(transfers);
				if (transfersInt == 0) {
					transfers = "1000";
					taskBean.setTransfers(transfers);
					log.debug("设定【数据同步时间间隔，TaskObjBean.synchronouscycle】默认值=" + transfers);
				}
			}
		} catch (NumberFormatException e) {
			// The message quotes the unchanged bean value, because setTransfers is only reached
			// after a successful parse or on the empty path.
			throw new DtiException("数据同步时间间隔，TaskObjBean.synchronouscycle=[" + taskBean.getTransfers() + "]，数据无效：", e);
		}

		// Same defaulting rule as transfers, but the fallback is "1" and the value is parsed as a
		// long, so "3000000000" is accepted here.
		try {
			String syncCycle = taskBean.getSyncCycle();
			if (StringUtil.isEmpty(syncCycle)) {
				syncCycle = "1";
				taskBean.setSyncCycle(syncCycle);
				log.debug("设定【数据同步时间间隔，TaskObjBean.syncCycle】默认值=" + syncCycle);
			} else {
				long synchronouscycleLong = Long.parseLong(syncCycle);
				if (synchronouscycleLong == 0) {
					syncCycle = "1";
					taskBean.setSyncCycle(syncCycle);
					log.debug("设定【数据同步时间间隔，TaskObjBean.syncCycle】默认值=" + syncCycle);
				}
			}
		} catch (NumberFormatException e) {
			throw new DtiException("数据同步时间间隔，TaskObjBean.syncCycle=[" + taskBean.getSyncCycle() + "]，数据无效：", e);
		}
	}

	/**
	 * Reads a DTI-style export whose root element holds one element per table, named by its "name"
	 * attribute. Each table holds row elements, and each row holds field elements carrying "name"
	 * and text. The result maps table name to row id to field name to text.
	 */
	public static Map<String, Map<String, Map<String, String>>> dtiTaskXmlToMap(String taskXmlPathName) throws MalformedURLException, DocumentException, Exception {
		Document doc = XmlUtil.read(taskXmlPathName);
		Element root = XmlUtil.getRootElement(doc);
		Map<String, Map<String, Map<String, String>>> tableMap = new HashMap<String, Map<String, Map<String, String>>>();
		for (Iterator tableIt = root.elementIterator(); tableIt.hasNext();) {
			Element tableEl = (Element) tableIt.next();
			// The table key comes from the "name" attribute, not from the element name. Table
			// elements without that attribute, or with a blank one, are skipped whole.
			String tableName = tableEl.attributeValue("name");
			if (tableName == null || tableName.trim().equals("")) {
				continue;
			}

			Map<String, Map<String, String>> rowMap = new HashMap<String, Map<String, String>>();
			for (Iterator rowIt = tableEl.elementIterator(); rowIt.hasNext();) {
				Element rowEl = (Element) rowIt.next();

				// The row key stays null until a field holding the table's own id column is seen.
				// Tables not listed below never get a row key.
				String rowName = null;

				Map<String, String> fldMap = new HashMap<String, String>();
				for (Iterator fldIt = rowEl.elementIterator(); fldIt.hasNext();) {
					Element fldEl = (Element) fldIt.next();
					String fldName = fldEl.attributeValue("name");
					String fldValue = fldEl.getText();

					// Only the first id field sets the key, so a repeated FLD_TASKID in a row does
					// not change it. The field names are compared ignoring case, while the map
					// keys keep the case used in the file.
					if (rowName == null) {
						if (tableName.equalsIgnoreCase("TBL_DTI_TASK")) {
							if (fldName.equalsIgnoreCase("FLD_TASKID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_DTI_DBRESOURCES")) {
							if (fldName.equalsIgnoreCase("FLD_DBRESOURCESID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_DTI_TBRESOURCES")) {
							if (fldName.equalsIgnoreCase("FLD_TBRESOURCESID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_DTI_DBMAPPING")) {
							if (fldName.equalsIgnoreCase("FLD_DBMAPPINGID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_DTI_TBMAPPING")) {
							if (fldName.equalsIgnoreCase("FLD_TBMAPPINGID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_DTI_FLDMAPPING")) {
							if (fldName.equalsIgnoreCase("FLD_FLDMAPPINGID")) {
								rowName = fldValue;
							}
						}
					}

					// The id field is also stored among the ordinary fields. A repeated field name
					// keeps only its last text.
					fldMap.put(fldName, fldValue);
				}
				// Rows that never got an id share the null key, so each one replaces the previous
				// one. Rows with equal ids replace each other too.
				rowMap.put(rowName, fldMap);
			}
			// A second table element with the same name replaces the first one's rows entirely.
			tableMap.put(tableName, rowMap);
		}
		return tableMap;
	}

	/**
	 * Converts the map from dtiTaskXmlToMap into beans. All five DTI tables must be present,
	 * because each keySet call below runs on the looked-up map without a null check.
	 */
	public static TaskBean dtiTaskMapToBean(Map<String, Map<String, Map<String, String>>> taskInfoMap) {
		Map<String, Map<String, String>> tblDbResourcesMap = taskInfoMap.get("TBL_DTI_DBRESOURCES");
		Map<String, Map<String, String>> tblDbMappingMap = taskInfoMap.get("TBL_DTI_DBMAPPING");
		Map<String, Map<String, String>> tblTbMappingMap = taskInfoMap.get("TBL_DTI_TBMAPPING");
		Map<String, Map<String, String>> tblFldMappingMap = taskInfoMap.get("TBL_DTI_FLDMAPPING");
		Map<String, Map<String, String>> tblTaskMap = taskInfoMap.get("TBL_DTI_TASK");

		Map<String, DbResources> dbResourcesMap = new HashMap<String, DbResources>();
		Map<String, DbMapping> dbMappingMap = new HashMap<String, DbMapping>();
		Map<String, TbMapping> tbMappingMap = new HashMap<String, TbMapping>();
		Map<String, FldMapping> fldMappingMap = new HashMap<String, FldMapping>();
		Map<String, TaskBean> taskMap = new HashMap<String, TaskBean>();

		// TBL_DTI_DBRESOURCES
		Set<String> tblDbResourcesIdSet = tblDbResourcesMap.keySet();
		// Rows are keyed by the row id from the parse step, and that key, not FLD_DBRESOURCESID,
		// is what mappings later look up.
		for (String tblDbResourcesId : tblDbResourcesIdSet) {
			Map<String, String> tblDbResourcesFLdMap = tblDbResourcesMap.get(tblDbResourcesId);

			DbResources dbResources = new DbResources();
			dbResources.setDbResourcesId(tblDbResourcesFLdMap.get("FLD_DBRESOURCESID"));
			dbResources.setName(tblDbResourcesFLdMap.get("FLD_NAME"));
			dbResources.setIp(tblDbResourcesFLdMap.get("FLD_IP"));
			String portStr = tblDbResourcesFLdMap.get("FLD_PORT");
			// Port, type and version are only set when their text is non-empty. Non-numeric text
			// raises NumberFormatException, which is not caught here.
			if (!StringUtil.isEmpty(portStr)) {
				dbResources.setPort(Integer.parseInt(portStr));
			}
			dbResources.setDbName(tblDbResourcesFLdMap.get("FLD_DBNAME"));
			dbResources.setUserName(tblDbResourcesFLdMap.get("FLD_USERNAME"));
			dbResources.setPassword(tblDbResourcesFLdMap.get("FLD_PASSWORD"));
			dbResources.setUrl(tblDbResourcesFLdMap.get("FLD_URL"));
			String typeStr = tblDbResourcesFLdMap.get("FLD_TYPE");
			if (!StringUtil.isEmpty(typeStr)) {
				dbResources.setType(Integer.parseInt(typeStr));
			}
			String versionStr = tblDbResourcesFLdMap.get("FLD_VERSION");
			if (!StringUtil.isEmpty(versionStr)) {
				dbResources.setVersion(Integer.parseInt(versionStr));
			}
			dbResources.setEncoding(tblDbResourcesFLdMap.get("FLD_ENCODING"));
			dbResources.setDescr(tblDbResourcesFLdMap.get("FLD_DESCR"));

			dbResourcesMap.put(tblDbResourcesId, dbResources);
		}

		// TBL_DTI_DBMAPPING
		Set<String> tblDbMappingIdSet = tblDbMappingMap.keySet();
		for (String tblDbMappingId : tblDbMappingIdSet) {
			Map<String, String> tblDbMappingFLdMap = tblDbMappingMap.get(tblDbMappingId);

			DbMapping dbMapping = new DbMapping();
			dbMapping.setDbMappingId(tblDbMappingFLdMap.get("FLD_DBMAPPINGID"));
			dbMapping.setTaskId(tblDbMappingFLdMap.get("FLD_TASKID"));
			dbMapping.setsDbResourcesId(tblDbMappingFLdMap.get("FLD_SDBRESOURCESID"));
			dbMapping.settDbResourcesId(tblDbMappingFLdMap.get("FLD_TDBRESOURCESID"));

			dbMappingMap.put(tblDbMappingId, dbMapping);
		}

		// TBL_DTI_TBMAPPING
		Set<String> tblTbMappingIdSet = tblTbMappingMap.keySet();
		for (String tblTbMappingId : tblTbMappingIdSet) {
			Map<String, String> tblTbMappingFLdMap = tblTbMappingMap.get(tblTbMappingId);

			TbMapping tbMapping = new TbMapping();
			tbMapping.setTbMappingId(tblTbMappingFLdMap.get("FLD_TBMAPPINGID"));
			tbMapping.setTaskId(tblTbMappingFLdMap.get("FLD_TASKID"));
			tbMapping.setDbMappingId(tblTbMappingFLdMap.get("FLD_DBMAPPINGID"));
			tbMapping.setsTbName(tblTbMappingFLdMap.get("FLD_STBNAME"));
			tbMapping.settTbName(tblTbMappingFLdMap.get("FLD_TTBNAME"));

			tbMappingMap.put(tblTbMappingId, tbMapping);
		}

		// TBL_DTI_FLDMAPPING
		Set<String> tblFldMappingIdSet = tblFldMappingMap.keySet();
		for (String tblFldMappingId : tblFldMappingIdSet) {
			Map<String, String> tblFldMappingFLdMap = tblFldMappingMap.get(tblFldMappingId);

			FldMapping fldMapping = new FldMapping();
			fldMapping.setFldMappingId(tblFldMappingFLdMap.get("FLD_FLDMAPPINGID"));
			fldMapping.setTaskId(tblFldMappingFLdMap.get("FLD_TASKID"));
			fldMapping.setTbMappingId(tblFldMappingFLdMap.get("FLD_TBMAPPINGID"));
			fldMapping.setsFldName(tblFldMappingFLdMap.get("FLD_SFLDNAME"));
			fldMapping.setsType(tblFldMappingFLdMap.get("FLD_STYPE"));
			fldMapping.setsTypeInt(tblFldMappingFLdMap.get("FLD_STYPEINT"));
			fldMapping.setsLength(tblFldMappingFLdMap.get("FLD_SLENGTH"));
			fldMapping.setsIsPk(tblFldMappingFLdMap.get("FLD_SISPK"));
			fldMapping.setsIsNotNull(tblFldMappingFLdMap.get("FLD_SISNOTNULL"));
			fldMapping.settFldName(tblFldMappingFLdMap.get("FLD_TFLDNAME"));
			fldMapping.settType(tblFldMappingFLdMap.get("FLD_TTYPE"));
			fldMapping.settTypeInt(tblFldMappingFLdMap.get("FLD_TTYPEINT"));
			fldMapping.settLength(tblFldMappingFLdMap.get("FLD_TLENGTH"));
			fldMapping.settIsPk(tblFldMappingFLdMap.get("FLD_TISPK"));
			fldMapping.settIsNotNull(tblFldMappingFLdMap.get("FLD_TISNOTNULL"));

			fldMappingMap.put(tblFldMappingId, fldMapping);
		}

		// TBL_DTI_TASK
		Set<String> tblTaskIdSet = tblTaskMap.keySet();
		for (String tblTaskId : tblTaskIdSet) {
			Map<String, String> tblTaskFldMap = tblTaskMap.get(tblTaskId);

			TaskBean task = new TaskBean();
			task.setTaskId(tblTaskFldMap.get("FLD_TASKID"));
			task.setTaskName(tblTaskFldMap.get("FLD_TASKNAME"));
			task.setExtractType(tblTaskFldMap.get("FLD_EXTRACTTYPE"));
			task.setTriggerType(tblTaskFldMap.get("FLD_TRIGGERTYPE"));
			task.setSyncCycle(tblTaskFldMap.get("FLD_SYNCCYCLE"));
			task.setTransfers(tblTaskFldMap.get("FLD_TRANSFERS"));
			String isSaveSrcData = tblTaskFldMap.get("FLD_ISSAVESRCDATA");
			// FLD_ISSAVESRCDATA must be present in every task row, since equals is called on it
			// directly. Only the exact text "1" turns saving on, so "Y" or "true" leave it off.
			boolean saveSrcData = isSaveSrcData.equals("1");
			task.setSaveSrcData(saveSrcData);
			task.setPkimpact(tblTaskFldMap.get("FLD_PKIMPACT"));
			task.setRunCount(tblTaskFldMap.get("FLD_RUNCOUNT"));
			task.setStartTime(tblTaskFldMap.get("FLD_STARTTIME"));
			task.setEndTime(tblTaskFldMap.get("FLD_ENDTIME"));
			task.setDescr(tblTaskFldMap.get("FLD_DESCR"));

			taskMap.put(tblTaskId, task);
		}

		// The converted maps are handed on with the same row keys, which getTaskBean relies on
		// when it resolves ids between tables.
		TaskBean taskBean = getTaskBean(dbResourcesMap, dbMappingMap, tbMappingMap, fldMappingMap, taskMap);

		return taskBean;
	}

	/**
	 * Same three-level parse as dtiTaskXmlToMap, but for the ETL layout, where each table is
	 * identified by its element name rather than by a "name" attribute.
	 */
	public static Map<String, Map<String, Map<String, String>>> etlTaskXmlToMap(String taskXmlPathName) throws MalformedURLException, DocumentException, Exception {
		Document doc = XmlUtil.read(taskXmlPathName);
		Element root = XmlUtil.getRootElement(doc);
		Map<String, Map<String, Map<String, String>>> tableMap = new HashMap<String, Map<String, Map<String, String>>>();
		for (Iterator tableIt = root.elementIterator(); tableIt.hasNext();) {
			Element tableEl = (Element) tableIt.next();
			// getName never returns blank for a parsed element, so in practice no table element is
			// skipped here.
			String tableName = tableEl.getName();
			if (tableName == null || tableName.trim().equals("")) {
				continue;
			}

			Map<String, Map<String, String>> rowMap = new HashMap<String, Map<String, String>>();
			for (Iterator rowIt = tableEl.elementIterator(); rowIt.hasNext();) {
				Element rowEl = (Element) rowIt.next();

				String rowName = null;

				Map<String, String> fldMap = new HashMap<String, String>();
				for (Iterator fldIt = rowEl.elementIterator(); fldIt.hasNext();) {
					Element fldEl = (Element) fldIt.next();
					String fldName = fldEl.attributeValue("name");
					String fldValue = fldEl.getText();

					if (rowName == null) {
						if (tableName.equalsIgnoreCase("TBL_ETL_TASK")) {
							if (fldName.equalsIgnoreCase("FLD_TASKID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_ETL_DBRESOURCES")) {
							if (fldName.equalsIgnoreCase("FLD_DBRESOURCESID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_ETL_DBMAPPING")) {
							if (fldName.equalsIgnoreCase("FLD_DBMAPPINGID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_ETL_TBRESOURCES")) {
							// Rows of TBL_ETL_TBRESOURCES are keyed by FLD_TBMAPPINGID, so that
							// etlTaskMapToBean can read them as table mappings and field mappings
							// can find them by that id.
							if (fldName.equalsIgnoreCase("FLD_TBMAPPINGID")) {
								rowName = fldValue;
							}
						} else if (tableName.equalsIgnoreCase("TBL_ETL_FLDMAPPING")) {
							if (fldName.equalsIgnoreCase("FLD_FLDMAPPINGID")) {
								rowName = fldValue;
							}
						}
					}

					fldMap.put(fldName, fldValue);
				}
				rowMap.put(rowName, fldMap);
			}
			tableMap.put(tableName, rowMap);
		}
		return tableMap;
	}

	/**
	 * ETL counterpart of dtiTaskMapToBean. It differs in table names, in some column names, and in
	 * how type, version and encoding are derived. All five ETL tables must be present in the
	 * input.
	 */
	public static TaskBean etlTaskMapToBean(Map<String, Map<String, Map<String, String>>> taskInfoMap) {
		Map<String, Map<String, String>> tblDbResourcesMap = taskInfoMap.get("TBL_ETL_DBRESOURCES");
		Map<String, Map<String, String>> tblDbMappingMap = taskInfoMap.get("TBL_ETL_DBMAPPING");
		// The table-resource table supplies the TbMapping rows, matching the key chosen for it in
		// etlTaskXmlToMap.
		Map<String, Map<String, String>> tblTbMappingMap = taskInfoMap.get("TBL_ETL_TBRESOURCES");
		Map<String, Map<String, String>> tblFldMappingMap = taskInfoMap.get("TBL_ETL_FLDMAPPING");
		Map<String, Map<String, String>> tblTaskMap = taskInfoMap.get("TBL_ETL_TASK");

		Map<String, DbResources> dbResourcesMap = new HashMap<String, DbResources>();
		Map<String, DbMapping> dbMappingMap = new HashMap<String, DbMapping>();
		Map<String, TbMapping> tbMappingMap = new HashMap<String, TbMapping>();
		Map<String, FldMapping> fldMappingMap = new HashMap<String, FldMapping>();
		Map<String, TaskBean> taskMap = new HashMap<String, TaskBean>();

		// TBL_ETL_DBRESOURCES
		Set<String> tblDbResourcesIdSet = tblDbResourcesMap.keySet();
		for (String tblDbResourcesId : tblDbResourcesIdSet) {
			Map<String, String> tblDbResourcesFLdMap = tblDbResourcesMap.get(tblDbResourcesId);

			DbResources dbResources = new DbResources();
			dbResources.setDbResourcesId(tblDbResourcesFLdMap.get("FLD_DBRESOURCESID"));
			dbResources.setName(tblDbResourcesFLdMap.get("FLD_NAME"));
			dbResources.setIp(tblDbResourcesFLdMap.get("FLD_IP"));
			// The ETL layout prefixes the port, user name and password columns with DB, unlike the
			// DTI layout.
			String portStr = tblDbResourcesFLdMap.get("FLD_DBPORT");
			if (!StringUtil.isEmpty(portStr)) {
				dbResources.setPort(Integer.parseInt(portStr));
			}
			dbResources.setDbName(tblDbResourcesFLdMap.get("FLD_DBNAME"));
			dbResources.setUserName(tblDbResourcesFLdMap.get("FLD_DBUSERNAME"));
			dbResources.setPassword(tblDbResourcesFLdMap.get("FLD_DBPASSWORD"));
			dbResources.setUrl(tblDbResourcesFLdMap.get("FLD_URL"));

			// A single FLD_DBTYPE_ID code supplies both type and version through Dictionary. A
			// null lookup result leaves that property at its default.
			String mocDbType = tblDbResourcesFLdMap.get("FLD_DBTYPE_ID");
			if (!StringUtil.isEmpty(mocDbType)) {
				Integer dbType = Dictionary.getDbType(mocDbType);
				if (dbType != null) {
					dbResources.setType(dbType);
				}
				Integer dbVersion = Dictionary.getDbVersion(mocDbType);
				if (dbVersion != null) {
					dbResources.setVersion(dbVersion);
				}
			}
			dbResources.setDriver(tblDbResourcesFLdMap.get("FLD_DRIVER"));
			// The encoding column holds a code. "01", "02" and "03" map to UTF-8, GB2312 and GBK,
			// and any other value, including an empty one, leaves the encoding null.
			String encoding = null;
			String encodingId = tblDbResourcesFLdMap.get("FLD_DBENCODING");
			if (!StringUtil.isEmpty(encodingId)) {
				if (encodingId.equals("01")) {
					encoding = "UTF-8";
				} else if (encodingId.equals("02")) {
					encoding = "GB2312";
				} else if (encodingId.equals("03")) {
					encoding = "GBK";
				}
			}
			dbResources.setEncoding(encoding);
			dbResources.setDescr(tblDbResourcesFLdMap.get("FLD_DESCR"));

			dbResourcesMap.put(tblDbResourcesId, dbResources);
		}

		// TBL_ETL_DBMAPPING
		Set<String> tblDbMappingIdSet = tblDbMappingMap.keySet();
		for (String tblDbMappingId : tblDbMappingIdSet) {
			Map<String, String> tblDbMappingFLdMap = tblDbMappingMap.get(tblDbMappingId);

			DbMapping dbMapping = new DbMapping();
			dbMapping.setDbMappingId(tblDbMappingFLdMap.get("FLD_DBMAPPINGID"));
			dbMapping.setTaskId(tblDbMappingFLdMap.get("FLD_TASKID"));
			dbMapping.setsDbResourcesId(tblDbMappingFLdMap.get("FLD_SDBRESOURCESID"));
			dbMapping.settDbResourcesId(tblDbMappingFLdMap.get("FLD_TDBRESOURCESID"));

			dbMappingMap.put(tblDbMappingId, dbMapping);
		}

		// TBL_ETL_TBRESOURCES
		Set<String> tblTbMappingIdSet = tblTbMappingMap.keySet();
		for (String tblTbMappingId : tblTbMappingIdSet) {
			Map<String, String> tblTbMappingFLdMap = tblTbMappingMap.get(tblTbMappingId);

			TbMapping tbMapping = new TbMapping();
			tbMapping.setTbMappingId(tblTbMappingFLdMap.get("FLD_TBMAPPINGID"));
			tbMapping.setTaskId(tblTbMappingFLdMap.get("FLD_TASKID"));
			tbMapping.setDbMappingId(tblTbMappingFLdMap.get("FLD_DBMAPPINGID"));
			tbMapping.setsTbName(tblTbMappingFLdMap.get("FLD_STBNAME"));
			tbMapping.settTbName(tblTbMappingFLdMap.get("FLD_TTBNAME"));

			tbMappingMap.put(tblTbMappingId, tbMapping);
		}

		// TBL_ETL_FLDMAPPING
		Set<String> tblFldMappingIdSet = tblFldMappingMap.keySet();
		for (String tblFldMappingId : tblFldMappingIdSet) {
			Map<String, String> tblFldMappingFLdMap = tblFldMappingMap.get(tblFldMappingId);

			FldMapping fldMapping = new FldMapping();
			fldMapping.setFldMappingId(tblFldMappingFLdMap.get("FLD_FLDMAPPINGID"));
			fldMapping.setTaskId(tblFldMappingFLdMap.get("FLD_TASKID"));
			fldMapping.setTbMappingId(tblFldMappingFLdMap.get("FLD_TBMAPPINGID"));
			fldMapping.setsFldName(tblFldMappingFLdMap.get("FLD_SFLDNAME"));
			fldMapping.setsType(tblFldMappingFLdMap.get("FLD_STYPE"));
			fldMapping.setsTypeInt(tblFldMappingFLdMap.get("FLD_STYPEINT"));
			fldMapping.setsLength(tblFldMappingFLdMap.get("FLD_SLENGTH"));
			fldMapping.setsIsPk(tblFldMappingFLdMap.get("FLD_SISPK"));
			fldMapping.setsIsNotNull(tblFldMappingFLdMap.get("FLD_SISNOTNULL"));
			fldMapping.settFldName(tblFldMappingFLdMap.get("FLD_TFLDNAME"));
			fldMapping.settType(tblFldMappingFLdMap.get("FLD_TTYPE"));
			fldMapping.settTypeInt(tblFldMappingFLdMap.get("FLD_TTYPEINT"));
			fldMapping.settLength(tblFldMappingFLdMap.get("FLD_TLENGTH"));
			fldMapping.settIsPk(tblFldMappingFLdMap.get("FLD_TISPK"));
			fldMapping.settIsNotNull(tblFldMappingFLdMap.get("FLD_TISNOTNULL"));

			fldMappingMap.put(tblFldMappingId, fldMapping);
		}

		// TBL_ETL_TASK
		Set<String> tblTaskIdSet = tblTaskMap.keySet();
		for (String tblTaskId : tblTaskIdSet) {
			Map<String, String> tblTaskFldMap = tblTaskMap.get(tblTaskId);

			TaskBean task = new TaskBean();
			task.setTaskId(tblTaskFldMap.get("FLD_TASKID"));
			task.setTaskName(tblTaskFldMap.get("FLD_TASKNAME"));
			task.setExtractType(tblTaskFldMap.get("FLD_EXTRACTTYPE"));
			task.setTriggerType(tblTaskFldMap.get("FLD_TRIGGERTYPE"));
			task.setSyncCycle(tblTaskFldMap.get("FLD_SYNCCYCLE"));
			task.setTransfers(tblTaskFldMap.get("FLD_TRANSFERS"));
			// FLD_ISSAVESRCDATA must be present in this format too; only "1" turns saving on.
			String isSaveSrcData = tblTaskFldMap.get("FLD_ISSAVESRCDATA");
			boolean saveSrcData = isSaveSrcData.equals("1");
			task.setSaveSrcData(saveSrcData);
			task.setPkimpact(tblTaskFldMap.get("FLD_PKIMPACT"));
			task.setRunCount(tblTaskFldMap.get("FLD_RUNCOUNT"));
			task.setStartTime(tblTaskFldMap.get("FLD_STARTTIME"));
			task.setEndTime(tblTaskFldMap.get("FLD_ENDTIME"));
			// These four task columns exist only in the ETL layout. The DTI conversion leaves them
			// unset.
			task.setAction(tblTaskFldMap.get("FLD_ACTION"));
			task.setStatus(tblTaskFldMap.get("FLD_STATUS"));
			task.setDescr(tblTaskFldMap.get("FLD_DESCR"));
			task.setLastUpdateTime(tblTaskFldMap.get("FLD_LASTUPDATETIME"));

			taskMap.put(tblTaskId, task);
		}

		TaskBean taskBean = getTaskBean(dbResourcesMap, dbMappingMap, tbMappingMap, fldMappingMap, taskMap);

		return taskBean;
	}

	/**
	 * Links the parsed objects into one TaskBean carrying a source and a target Resources tree.
	 * Ids are built as paths: database id, then database/table, then database/table/field. The
	 * three loops must run in this order, because each one reads ids that the previous loop stored
	 * on the mapping objects.
	 */
	public static TaskBean getTaskBean(
			Map<String, DbResources> dbResourcesMap, Map<String, DbMapping> dbMappingMap,
			Map<String, TbMapping> tbMappingMap, Map<String, FldMapping> fldMappingMap,
			Map<String, TaskBean> taskMap) {
		TaskBean taskBean = null;

		// The loop keeps the last task it visits. taskMap must hold at least one task, or taskBean
		// stays null and the calls on it below fail. With several tasks, the one kept depends on
		// HashMap iteration order.
		Set<String> taskIdSet = taskMap.keySet();
		for (String taskId : taskIdSet) {
			taskBean = taskMap.get(taskId);
		}

		// ---/sResources
		Resources sResources = new Resources();
		// sDbResourcesId=[sDbResourcesId]
		// sTbResourcesId=[sDbResourcesId/sTbName]
		// sFldResourcesId=[sTbResourcesId/sFldName]

		// ---/tResources
		Resources tResources = new Resources();
		// tDbResourcesId=[tDbResourcesId]
		// tTbResourcesId=[tDbResourcesId/tTbName]
		// tFldResourcesId=[tTbResourcesId/tFldName]

		// ----Set sResources/tResources.dbResourcesMap
		Set<String> dbMappingIdSet = dbMappingMap.keySet();
		// Each database mapping registers its source and target DbResources under their own ids,
		// so two mappings sharing a database register it under the same key.
		for (String dbMappingId : dbMappingIdSet) {
			DbMapping dbMapping = dbMappingMap.get(dbMappingId);
			// ---sResources.dbResourcesMap
			String sDbResourcesId = dbMapping.getsDbResourcesId();
			if (!StringUtil.isEmpty(sDbResourcesId)) {
				// get returns null when no resource row has this id, and that null is what gets
				// passed on.
				DbResources sDbResources = dbResourcesMap.get(sDbResourcesId);
				sResources.addDbResourcesMap(sDbResourcesId, sDbResources);
			}
			// ---tResources.dbResourcesMap
			String tDbResourcesId = dbMapping.gettDbResourcesId();
			if (!StringUtil.isEmpty(tDbResourcesId)) {
				DbResources tDbResources = dbResourcesMap.get(tDbResourcesId);
				// The source-to-target database pair is recorded only when a target exists. The
				// source id passed may then be empty or null.
				tResources.addDbResourcesMap(tDbResourcesId, tDbResources);
				// ---taskBean.sdbTdbMap
				taskBean.addSdbTdbMap(sDbResourcesId, tDbResourcesId);
			}
		}

		// ----Set sResources/tResources.tbResourcesMap
		Set<String> tbMappingIdSet = tbMappingMap.keySet();
		// For each table mapping, builds the table resource ids on both sides from the owning
		// database mapping. The DbMapping named by FLD_DBMAPPINGID must exist, since it is
		// dereferenced without a check.
		for (String tbMappingId : tbMappingIdSet) {
			TbMapping tbMapping = tbMappingMap.get(tbMappingId);
			String dbMappingId = tbMapping.getDbMappingId();
			DbMapping dbMapping = dbMappingMap.get(dbMappingId);

			// ---sResources.tbResourcesMap
			String sTbResourcesId = null;
			String sDbResourcesId = dbMapping.getsDbResourcesId();
			if (!StringUtil.isEmpty(sDbResourcesId)) {
				String sTbName = tbMapping.getsTbName();
				// For example, source database "db1" and table "ORDERS" give "db1/ORDERS". A null
				// table name gives "db1/null".
				sTbResourcesId = sDbResourcesId + "/" + sTbName;
				tbMapping.setsTbResourcesId(sTbResourcesId);

				// Several table mappings can name the same source table. Only the first creates
				// the TbResources, and later ones reuse it.
				TbResources sTbResources = sResources.getTbResourcesMap().get(sTbResourcesId);
				if (sTbResources == null) {
					sTbResources = new TbResources();
					sTbResources.setTbResourcesId(sTbResourcesId);
					sTbResources.setDbResourcesId(sDbResourcesId);
					sTbResources.setTbName(sTbName);
					sResources.addTbResourcesMap(sTbResourcesId, sTbResources);
				}
				// The table-to-database and database-to-table links are added on every pass, even
				// when the TbResources already existed.
				sResources.addTbDbMap(sTbResourcesId, sDbResourcesId);
				sResources.addDbTbMap(sDbResourcesId, sTbResourcesId);
			}

			// ---tResources.tbResourcesMap
			String tTbResourcesId = null;
			String tDbResourcesId = dbMapping.gettDbResourcesId();
			if (!StringUtil.isEmpty(tDbResourcesId)) {
				String tTbName = tbMapping.gettTbName();
				// Target ids follow the same rule, for example "db2/ORDERS_BAK". The id is stored
				// on the TbMapping for the field loop to read.
				tTbResourcesId = tDbResourcesId + "/" + tTbName;
				tbMapping.settTbResourcesId(tTbResourcesId);

				TbResources tTbResources = tResources.getTbResourcesMap().get(tTbResourcesId);
				if (tTbResources == null) {
					tTbResources = new TbResources();
					tTbResources.setTbResourcesId(tTbResourcesId);
					tTbResources.setDbResourcesId(tDbResourcesId);
					tTbResources.setTbName(tTbName);
					tResources.addTbResourcesMap(tTbResourcesId, tTbResources);
				}
				tResources.addTbDbMap(tTbResourcesId, tDbResourcesId);
				// Records the source-to-target table pair. When the database mapping has no source
				// database, sTbResourcesId is still null here and that null is the key passed.
				tResources.addDbTbMap(tDbResourcesId, tTbResourcesId);
				// ---taskBean.stbTtbMap
				taskBean.addStbTtbMap(sTbResourcesId, tTbResourcesId);
			}
			tbMappingMap.put(tbMappingId, tbMapping);
		}

		// ----Set sResources/tResources.fldResourcesMap
		Set<String> fldMappingIdSet = fldMappingMap.keySet();
		// Relies on the table loop above having set the source and target table ids on each
		// TbMapping. The TbMapping named by the field mapping must exist.
		for (String fldMappingId : fldMappingIdSet) {
			FldMapping fldMapping = fldMappingMap.get(fldMappingId);
			String tbMappingId = fldMapping.getTbMappingId();
			TbMapping tbMapping = tbMappingMap.get(tbMappingId);

			// ---sResources.fldResourcesMap
			String sFldResourcesId = null;
			// An empty source table id means the database mapping had no source side, so no source
			// field resource is made.
			String sTbResourcesId = tbMapping.getsTbResourcesId();
			if (!StringUtil.isEmpty(sTbResourcesId)) {
				String sFldName = fldMapping.getsFldName();
				// For example, "db1/ORDERS" and field "ID" give "db1/ORDERS/ID".
				sFldResourcesId = sTbResourcesId + "/" + sFldName;
				fldMapping.setsFldResourcesId(sFldResourcesId);
				FldResources sFldResources = sResources.getFldResourcesMap().get(sFldResourcesId);
				// Built only the first time an id appears. Later mappings to the same field keep
				// the first one's type, length and flags.
				if (sFldResources == null) {
					String sType = fldMapping.getsType();
					int sTypeInt = 0;
					String sTypeIntStr = fldMapping.getsTypeInt();
					if (!StringUtil.isEmpty(sTypeIntStr)) {
						// Empty type codes and lengths default to 0. Non-numeric text raises
						// NumberFormatException, and a length such as "3000000000" fits because it
						// is parsed as a long.
						sTypeInt = Integer.parseInt(sTypeIntStr);
					}
					long sLength = 0;
					String sLengthStr = fldMapping.getsLength();
					if (!StringUtil.isEmpty(sLengthStr)) {
						sLength = Long.parseLong(sLengthStr);
					}
					boolean sIsPk = false;
					String sIsPkStr = fldMapping.getsIsPk();
					// The flag is true only for "1", "Y" or "y". Values such as "0", "N" or "true"
					// give false.
					if (!StringUtil.isEmpty(sIsPkStr) && (sIsPkStr.equals("1") || sIsPkStr.equalsIgnoreCase("Y"))) {
						sIsPk = true;
					}
					boolean sIsNotNull = false;
					String sIsNotNullStr = fldMapping.getsIsNotNull();
					if (!StringUtil.isEmpty(sIsNotNullStr) && (sIsNotNullStr.equals("1") || sIsNotNullStr.equalsIgnoreCase("Y"))) {
						sIsNotNull = true;
					}

					sFldResources = new FldResources();
					sFldResources.setFldResourcesId(sFldResourcesId);
					sFldResources.setTbResourcesId(sTbResourcesId);
					sFldResources.setFldName(sFldName);
					sFldResources.setType(sType);
					sFldResources.setTypeInt(sTypeInt);
					sFldResources.setLength(sLength);
					sFldResources.setPk(sIsPk);
					sFldResources.setNotNull(sIsNotNull);
					sResources.addFldResourcesMap(sFldResourcesId, sFldResources);
				}

				// The field-to-table and table-to-field links are added on every pass, including
				// for an id that already had a FldResources.
				sResources.addFldTbMap(sFldResourcesId, sTbResourcesId);
				sResources.addTbFldMap(sTbResourcesId, sFldResourcesId);
			}

			// ---tResources.fldResourcesMap
			String tFldResourcesId = null;
			// The target side mirrors the source block, using the target table id set in the table
			// loop.
			String tTbResourcesId = tbMapping.gettTbResourcesId();
			if (!StringUtil.isEmpty(tTbResourcesId)) {
				String tFldName = fldMapping.gettFldName();
				tFldResourcesId = tTbResourcesId + "/" + tFldName;
				fldMapping.settFldResourcesId(tFldResourcesId);
				FldResources tFldResources = tResources.getFldResourcesMap().get(tFldResourcesId);
				// Same first-wins rule as on the source side. The parsing defaults and flag rules
				// are the same as above.
				if (tFldResources == null) {
					String tType = fldMapping.gettType();
					int tTypeInt = 0;
					String tTypeIntStr = fldMapping.gettTypeInt();
					if (!StringUtil.isEmpty(tTypeIntStr)) {
						tTypeInt = Integer.parseInt(tTypeIntStr);
					}
					long tLength = 0;
					String tLengthStr = fldMapping.gettLength();
					if (!StringUtil.isEmpty(tLengthStr)) {
						tLength = Long.parseLong(tLengthStr);
					}
					boolean tIsPk = false;
					String tIsPkStr = fldMapping.gettIsPk();
					if (!StringUtil.isEmpty(tIsPkStr) && (tIsPkStr.equals("1") || tIsPkStr.equalsIgnoreCase("Y"))) {
						tIsPk = true;
					}
					boolean tIsNotNull = false;
					String tIsNotNullStr = fldMapping.gettIsNotNull();
					if (!StringUtil.isEmpty(tIsNotNullStr) && (tIsNotNullStr.equals("1") || tIsNotNullStr.equalsIgnoreCase("Y"))) {
						tIsNotNull = true;
					}

					tFldResources = new FldResources();
					tFldResources.setFldResourcesId(tFldResourcesId);
					tFldResources.setTbResourcesId(tTbResourcesId);
					tFldResources.setFldName(tFldName);
					tFldResources.setType(tType);
					tFldResources.setTypeInt(tTypeInt);
					tFldResources.setLength(tLength);
					tFldResources.setPk(tIsPk);
					tFldResources.setNotNull(tIsNotNull);
					tResources.addFldResourcesMap(tFldResourcesId, tFldResources);
				}

				// After these links, the source-to-target field pair is recorded. The source id is
				// null when the source side was skipped above.
				tResources.addFldTbMap(tFldResourcesId, tTbResourcesId);
				tResources.addTbFldMap(tTbResourcesId, tFldResourcesId);

				// ---taskBean.sfldTfldMap
				taskBean.addSfldTfldMap(sFldResourcesId, tFldResourcesId);
			}
		}

		// Both Resources trees are attached to the single task chosen at the start, so every
		// mapping in the input ends up on that one TaskBean.
		taskBean.setsResources(sResources);
		taskBean.settResources(tResources);

		return taskBean;
	}

}
