/*
 * Static helpers that drive a remote extraction service through a DtiCmdSendInter sender, one call
 * per operation and with no shared state between calls. Each method validates its arguments, fills
 * a CmdObj with a head code from CommandConstants and a map of string parameters, and serialises
 * it to JSON with JsonUtil. It sends that text to destIp/destPort through executeDtiCmd together
 * with a per-operation wait value, then parses the reply into a CmdResultObj. A null reply becomes
 * a timeout DtiCmdException, and a reply whose result flag is false becomes a failure
 * DtiCmdException. Task operations are keyed by taskId, the status and list queries return values
 * taken from the reply's result map, and the database operations forward connection details.
 */
package com.symelio.dti.fgap;

import com.symelio.dti.common.constants.CommandConstants;
import com.symelio.dti.fgap.exception.DtiCmdException;
import com.symelio.dti.util.FileUtil;
import com.symelio.dti.util.JsonUtil;
import com.symelio.dti.util.command.socket.CmdObj;
import com.symelio.dti.util.command.socket.CmdResultObj;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

/**
 * DTI抽取交互接口
 *
 */
public class DtiExtraction {
	
	/**
	 * 添加任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void addTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String taskXmlFile) throws DtiCmdException, Exception {
		// The sender is checked first, so nothing is read from disk and no JSON is built when
		// there is nothing to send through; after it, taskId and then the file path are checked,
		// and the first failing check decides the message.
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		// Trimming before the comparison rejects a blank id such as "   " as well as null and "".
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		if(taskXmlFile == null || taskXmlFile.trim().equals("")) {
			throw new DtiCmdException("taskXmlFile不能为空");
		}
		// The head comes from EXTRACTION_DPC_INIT; modifyTask builds exactly the same parameters,
		// so this head code is the only thing in the message that tells the two operations apart.
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_INIT.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		// The whole task XML file is read into memory and sent inline rather than by path, so the
		// path only has to be readable on the calling side.
		File file = new File(taskXmlFile);
		byte[] bytes = FileUtil.readFileByBytes(file);
		// Base64 turns the raw bytes into plain ASCII that can sit inside a JSON string value;
		// every 3 input bytes become 4 characters, so a 300-byte file is sent as 400 characters.
		String taskXmlBase = Base64.encodeBase64String(bytes);
		params.put("taskXmlBase", taskXmlBase);
		cmdObj.setParams(params);
		// The JSON text of head plus params is the complete message given to the sender.
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			// The wait value 10000 is shared by add, modify, delete, force delete and single
			// status; start, pause, resume and stop pass 20000, all-status 15000, the connection
			// test 30000 and the table and field lists 60000.
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			// Any exception from the sender reaches the caller unchanged; only a null reply and a
			// negative result are turned into DtiCmdException here.
			throw e;
		}
		// A null reply is reported as a timeout, with a message different from the one used when
		// the service answers with a failure.
		if(recvMsg == null) {
			throw new DtiCmdException("添加任务[" + taskId + "]超时");
		}
		// The reply text must parse into a CmdResultObj; isResult() decides success, and
		// getCause() is optional extra text.
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			// The cause is appended after a full-width colon only when present; with taskId "t1"
			// and cause "x" the message ends in "[t1]失败：x", and with no cause it ends in "[t1]失败".
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("添加任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 修改任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void modifyTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String taskXmlFile) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		if(taskXmlFile == null || taskXmlFile.trim().equals("")) {
			throw new DtiCmdException("taskXmlFile不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Same payload and checks as addTask, only the head differs, so the file must again hold
		// the complete task XML that is re-read and re-encoded on every call.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_MODIFY.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		File file = new File(taskXmlFile);
		byte[] bytes = FileUtil.readFileByBytes(file);
		String taskXmlBase = Base64.encodeBase64String(bytes);
		params.put("taskXmlBase", taskXmlBase);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("修改任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("修改任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 删除任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void delTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Removal sends nothing but the task id; no file is involved.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_REMOVE.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("删除任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("删除任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 强制删除任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void forceDelTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String force) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Uses the same head as delTask and differs from it only by the extra "force" entry.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_REMOVE.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		// force is not validated, so a null or empty value is stored in the map as given and
		// passed on to JsonUtil.
		params.put("force", force);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			// The timeout and failure messages are word for word those of delTask, so the text
			// does not show whether the force variant was used.
			throw new DtiCmdException("删除任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("删除任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 启动任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void startTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Start, pause, resume and stop follow the same pattern with only taskId in the params and
		// the larger wait value 20000.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_START.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 20000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("启动任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("启动任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 暂停任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void pauseTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Pause is sent under its own head with the same single taskId parameter as start.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_PAUSE.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 20000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("暂停任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("暂停任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 恢复任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void resumeTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Resume mirrors pause, differing only in the head code and the wording of the messages.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_RESUME.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 20000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("恢复任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("恢复任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 停止任务
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void stopTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Stop has the same shape; whether the task can be started again afterwards is decided by
		// the service, not here.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_STOP.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 20000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("停止任务[" + taskId + "]超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("停止任务[" + taskId + "]失败" + cause);
		}
	}
	
	/**
	 * 获取单个任务状态
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static int getTaskStatus(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")) {
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Asks for one task's status; the answer arrives in the result map rather than in the
		// result flag.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_STATUS_SINGLE.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("获取任务[" + taskId + "]状态超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("获取任务[" + taskId + "]状态失败" + cause);
		}
		Map<String, Object> resultMap = result.getResultMap();
		// The cast requires the reply's dpcStatus to have been parsed as an Integer; any other
		// numeric type makes it throw ClassCastException.
		Integer dpcStatus = (Integer)resultMap.get("dpcStatus");
		// A missing dpcStatus counts as failure even when isResult() was true; that message
		// carries no cause text.
		if(dpcStatus == null) {
			throw new DtiCmdException("获取任务[" + taskId + "]状态失败");
		}
		// Auto-unboxing turns the Integer into the int return value; it cannot be null here
		// because of the check above.
		return dpcStatus;
	}
	
	/**
	 * 获取所有任务状态
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static Map<String, Integer> getAllTaskStatus(DtiCmdSendInter cmd, String destIp, String destPort) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// This request carries no params at all; only the head identifies it.
		cmdObj.setHead(CommandConstants.EXTRACTION_DPC_STATUS_ALL.value());
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 15000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("获取所有任务状态超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("获取所有任务状态失败" + cause);
		}
		Map<String, Object> resultMap = result.getResultMap();
		// The whole status map arrives as one Base64-encoded JSON string under
		// "allStatusMapJsonBase".
		String allStatusMapJsonBase = (String)resultMap.get("allStatusMapJsonBase");
		// new String(byte[]) decodes the bytes with the platform default charset.
		String allStatusMapJson = new String(Base64.decodeBase64(allStatusMapJsonBase));
		Map<String, Object> allStatusMap = JsonUtil.getMap(allStatusMapJson);
		// The result is always a new map, so an empty or absent status map yields an empty map and
		// never null.
		Map<String, Integer> allStatusMapInt = new HashMap<String, Integer>();
		if(allStatusMap != null && allStatusMap.size() > 0) {
			Set<String> taskIdSet = allStatusMap.keySet();
			// Each value is cast to Integer and null values are kept; for example
			// {"t1":2,"t2":null} gives t1→2 and t2→null, while a non-Integer value throws
			// ClassCastException.
			for(String taskId : taskIdSet) {
				Object statusObj = allStatusMap.get(taskId);
				Integer status = null;
				if(statusObj != null) {
					status = (Integer)statusObj;
				}
				allStatusMapInt.put(taskId, status);
			}
			return allStatusMapInt;
		}
		return allStatusMapInt;
	}
	
	/**
	 * 获取抽取库表名列表
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static List<String> getTableNameList(DtiCmdSendInter cmd, String destIp, String destPort, String jdbcUrl, String userName, String password, int dbType, int dbVersion) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		// jdbcUrl must be non-blank, while userName and password are only checked for null, so
		// empty strings pass for accounts without credentials.
		if(jdbcUrl == null || jdbcUrl.trim().equals("")) {
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null) {
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null) {
			throw new DtiCmdException("password不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.EXTRACTION_DBRESOURCES_TABLELIST.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jdbcUrl", jdbcUrl);
		params.put("userName", userName);
		params.put("password", password);
		// dbType and dbVersion become decimal strings because every parameter value in the map is
		// a String; dbType 3 is sent as "3".
		params.put("dbType", Integer.toString(dbType));
		params.put("dbVersion", Integer.toString(dbVersion));
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			// Listing tables gets the longest wait, 60000, the same as the field list.
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 60000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("获取表名列表超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("获取表名列表失败" + cause);
		}
		Map<String, Object> resultMap = result.getResultMap();
		// The list is returned exactly as the service sent it; if "tableList" is missing the
		// caller receives null.
		List<String> tableList = (List<String>)resultMap.get("tableList");
		return tableList;
	}
	
	/**
	 * 获取抽取库字段列表
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static List<Map<String, Object>> getFieldList(DtiCmdSendInter cmd, String destIp, String destPort, String jdbcUrl, String userName, String password, int dbType, int dbVersion, String tableName) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(jdbcUrl == null || jdbcUrl.trim().equals("")) {
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null) {
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null) {
			throw new DtiCmdException("password不能为空");
		}
		if(tableName == null || tableName.trim().equals("")) {
			throw new DtiCmdException("tableName不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		// Same connection parameters as getTableNameList plus tableName, which must be non-blank.
		cmdObj.setHead(CommandConstants.EXTRACTION_DBRESOURCES_FIELDLIST.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jdbcUrl", jdbcUrl);
		params.put("userName", userName);
		params.put("password", password);
		params.put("dbType", Integer.toString(dbType));
		params.put("tableName", tableName);
		params.put("dbVersion", Integer.toString(dbVersion));
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 60000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null) {
			throw new DtiCmdException("获取字段列表超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			throw new DtiCmdException("获取字段列表失败" + cause);
		}
		Map<String, Object> resultMap = result.getResultMap();
		// Each field description arrives as its own Base64-encoded JSON object inside the list
		// "fldMapJsonBaseList".
		List<String> fldMapJsonBaseList = (List<String>)resultMap.get("fldMapJsonBaseList");
		// Returning null for a missing list differs from an empty list, which produces an empty
		// result from the loop below.
		if(fldMapJsonBaseList == null) {
			return null;
		}
		List<Map<String, Object>> fldMapList = new ArrayList<Map<String, Object>>();
		// Entries are decoded one by one in their received order with the platform default
		// charset, so position i of the result describes the i-th field of the reply.
		for(String fldMapJsonBase : fldMapJsonBaseList) {
			String fldMapJson = new String(Base64.decodeBase64(fldMapJsonBase));
			Map<String, Object> fldMap = JsonUtil.getMap(fldMapJson);
			fldMapList.add(fldMap);
		}
		return fldMapList;
	}
	
	/**
	 * 测试数据库连接
	 * @throws DtiCmdException 
	 * @throws Exception 
	 */
	public static void testDbConnect(DtiCmdSendInter cmd, String destIp, String destPort, String jdbcUrl, String userName, String password, int dbType, int dbVersion) throws DtiCmdException, Exception {
		if(cmd == null) {
			throw new DtiCmdException("cmd不能为空");
		}
		if(jdbcUrl == null || jdbcUrl.trim().equals("")) {
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null) {
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null) {
			throw new DtiCmdException("password不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		System.out.println("1");
		// The test sends the same connection parameters as the list queries and only reports
		// success or failure, returning no data.
		cmdObj.setHead(CommandConstants.EXTRACTION_DBRESOURCES_TEST_CONNECT.value());
		System.out.println("2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("jdbcUrl", jdbcUrl);
		params.put("userName", userName);
		params.put("password", password);
		params.put("dbType", Integer.toString(dbType));
		params.put("dbVersion", Integer.toString(dbVersion));
		System.out.println("3");
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		String recvMsg = null;
		try {
			System.out.println("4");
			// The connection test passes the wait value 30000.
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 30000);
			System.out.println("5");
		} catch (Exception e) {
			throw e;
		}
		System.out.println("6");
		if(recvMsg == null) {
			throw new DtiCmdException("测试数据库连接超时");
		}
		CmdResultObj result = (CmdResultObj)JsonUtil.getObj(recvMsg, CmdResultObj.class);
		if(!result.isResult()) {
			String cause = "";
			if(result.getCause() != null) {
				cause = "：" + result.getCause();
			}
			// On failure the message states that the connection failed, again with the service's
			// cause appended when one is given.
			throw new DtiCmdException("连接数据库失败" + cause);
		}
	}
}
