/*
 * Static helpers that send task-control and database-metadata commands to a remote endpoint, then
 * turn the reply into a return value or an exception. Each method first checks its arguments. It
 * then builds a CmdObj whose head comes from CommandConstants, in most cases with a
 * string-to-string params map, and serializes it with JsonUtil. The JSON goes to the
 * caller-supplied DtiCmdSendInter along with a fixed timeout value. A null reply is reported as a
 * timeout; otherwise the reply is parsed as a CmdResultObj, and a false result becomes a
 * DtiCmdException that carries the remote cause. The class has no fields, so calls share no state
 * and need no particular order.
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
 * Holds no instance state; every operation is a static method that takes the sender, destination
 * address and port on each call.
 */
public class DtiLoading {

	/**
	 * Validates before any file I/O: a null cmd, or a taskId or taskXmlFile that is null or
	 * whitespace-only, throws DtiCmdException. destIp and destPort are passed on unchecked. The
	 * whole XML file is read into memory and sent inline as the "taskXmlBase" parameter.
	 */
	public static void addTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String taskXmlFile) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		// trim() makes a value such as "   " count as empty, so whitespace-only IDs are rejected
		// the same as null.
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		if(taskXmlFile == null || taskXmlFile.trim().equals("")){
			throw new DtiCmdException("taskXmlFile不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_INIT.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		File file = new File(taskXmlFile);
		byte[] bytes = FileUtil.readFileByBytes(file);
		// Base64 turns the raw file bytes into text, so they can sit in the String-valued params
		// map and inside the JSON message.
		String taskXmlBase = Base64.encodeBase64String(bytes);
		params.put("taskXmlBase", taskXmlBase);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		
		String recvMsg = null;
		// Exceptions from the sender are rethrown unchanged, so a transport failure reaches the
		// caller as its own type rather than as DtiCmdException.
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		// The sender's null return is the only signal treated as a timeout; a non-null reply is
		// always parsed, even when it reports failure.
		if(recvMsg == null){
			throw new DtiCmdException("添加任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				// The cause suffix is added only when present. For example, cause "abc" yields a
				// message ending in the failure text, a full-width colon and "abc"; a null cause
				// leaves the message ending at the failure text.
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("添加任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Builds exactly the same payload as addTask (taskId plus the Base64 XML) and differs only in
	 * the command head and the error wording. A change to the payload format in one method needs
	 * the same change in the other.
	 */
	public static void modifyTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String taskXmlFile) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		if(taskXmlFile == null || taskXmlFile.trim().equals("")){
			throw new DtiCmdException("taskXmlFile不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_MODIFY.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("修改任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("修改任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Sends only taskId with the remove head. Like add and modify, it uses the 10000 timeout
	 * value, half the value used for start, pause, resume and stop.
	 */
	public static void delTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_REMOVE.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("删除任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("删除任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Uses the same remove head as delTask but adds a "force" entry. force is put into the map
	 * without validation, so a null argument yields a null map value.
	 */
	public static void forceDelTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId, String force) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_REMOVE.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		params.put("force", force);
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 10000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null){
			throw new DtiCmdException("删除任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("删除任务["+taskId+"]失败"+cause);
			}
		}
	}
	

	/**
	 * Uses a timeout value of 20000, twice that of add, modify and delete. The same larger value
	 * is used by pauseTask, resumeTask and stopTask.
	 */
	public static void startTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_START.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("启动任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("启动任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Same request shape as startTask, with the pause head. Only taskId is sent, and an
	 * unsuccessful reply becomes a DtiCmdException with the pause wording.
	 */
	public static void pauseTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_PAUSE.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("暂停任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("暂停任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Same request shape as startTask, with the resume head. Timeout and failure handling match
	 * pauseTask.
	 */
	public static void resumeTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_RESUME.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("恢复任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("恢复任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Same request shape as startTask, with the stop head. Success returns normally with no value.
	 */
	public static void stopTask(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_STOP.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("停止任务["+taskId+"]超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("停止任务["+taskId+"]失败"+cause);
			}
		}
	}
	
	
	/**
	 * Returns the status number the remote side puts under "dscStatus" in the result map. A
	 * successful reply that lacks this key still throws, and uses the same failure wording as an
	 * unsuccessful reply but without a cause.
	 */
	public static int getTaskStatus(DtiCmdSendInter cmd, String destIp, String destPort, String taskId) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(taskId == null || taskId.trim().equals("")){
			throw new DtiCmdException("taskId不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_STATUS_SINGLE.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("获取任务["+taskId+"]状态超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				Map<String, Object> resultMap = result.getResultMap();
				// The map value is cast directly to Integer, so the parsed JSON must yield an
				// Integer for this key.
				Integer dscStatus = (Integer) resultMap.get("dscStatus");
				if(dscStatus == null){
					throw new DtiCmdException("获取任务["+taskId+"]状态失败");
				}
				else{
					// Auto-unboxing to int is safe here only because null was ruled out just
					// above.
					return dscStatus;
				}
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("获取任务["+taskId+"]状态失败"+cause);
			}
		}
	}


	/**
	 * Only cmd is checked. No params map is set, so the request carries just the head. The timeout
	 * value is 15000, between the single-task queries and the start/stop group.
	 */
	public static Map<String, Integer> getAllTaskStatus(DtiCmdSendInter cmd, String destIp, String destPort) throws DtiCmdException, Exception{
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DSC_STATUS_ALL.value());
		String sendMsg = JsonUtil.getJson(cmdObj);
				
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 15000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null){
			throw new DtiCmdException("获取所有任务状态超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				Map<String, Object> resultMap = result.getResultMap();
				// The statuses arrive as Base64 text of a JSON object keyed by taskId. The decoded
				// bytes become a String using the platform default charset before JsonUtil parses
				// them.
				String allStatusMapJsonBase = (String) resultMap.get("allStatusMapJsonBase");
				String allStatusMapJson = new String(Base64.decodeBase64(allStatusMapJsonBase));
				Map<String, Object> allStatusMap = JsonUtil.getMap(allStatusMapJson);
				Map<String, Integer> allStatusMapInt = new HashMap<String, Integer>();
				// Both branches return the same fresh map, so the caller gets an empty map, never
				// null, when the remote object is empty or parses to null.
				if(allStatusMap != null && allStatusMap.size() > 0){
					Set<String> taskIdSet = allStatusMap.keySet();
					for (String taskId : taskIdSet) {
						Object statusObj = allStatusMap.get(taskId);
						Integer status = null;
						// A null status is kept as an entry with a null value rather than being
						// dropped. For example, decoded {"t1":2,"t2":null} gives t1 mapped to 2
						// and t2 mapped to null, so callers must null-check values.
						if(statusObj != null){
							status = (Integer) statusObj;
						}
						allStatusMapInt.put(taskId, status);
					}
					return allStatusMapInt;
				}
				else{
					return allStatusMapInt;
				}
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("获取所有任务状态失败"+cause);
			}
		}
	}


	/**
	 * jdbcUrl must be non-blank, but userName and password are only checked for null, so empty
	 * strings are accepted and sent. The 60000 timeout value is the largest in this class, and
	 * getFieldList uses it too.
	 */
	public static List<String> getTableNameList(DtiCmdSendInter cmd, String destIp, String destPort, String jdbcUrl, 
			String userName, String password, int dbType, int dbVersion) 
			throws DtiCmdException, Exception {
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(jdbcUrl == null || jdbcUrl.trim().equals("")){
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null){
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null){
			throw new DtiCmdException("password不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DBRESOURCES_TABLELIST.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jdbcUrl", jdbcUrl);
		params.put("userName", userName);
		params.put("password", password);
		// The int arguments travel as decimal strings because the params map is String-valued; for
		// example, dbType 3 is sent as "3".
		params.put("dbType", Integer.toString(dbType));
		params.put("dbVersion", Integer.toString(dbVersion));
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);

		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 60000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null){
			throw new DtiCmdException("获取表名列表超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				Map<String, Object> resultMap = result.getResultMap();
				// The list is returned exactly as the result map holds it under "tableList",
				// through an unchecked cast. If the key is absent, the caller receives null.
				List<String> tableList = (List<String>) resultMap.get("tableList");
				return tableList;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("获取表名列表失败"+cause);
			}
		}
	}
	
	
	/**
	 * Takes the same connection arguments as getTableNameList plus a non-blank tableName. The
	 * reply carries one Base64-encoded JSON object per field.
	 */
	public static List<Map<String, Object>> getFieldList(DtiCmdSendInter cmd, String destIp, String destPort, 
			String jdbcUrl, String userName, String password, int dbType, int dbVersion, String tableName) 
					throws DtiCmdException, Exception {
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(jdbcUrl == null || jdbcUrl.trim().equals("")){
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null){
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null){
			throw new DtiCmdException("password不能为空");
		}
		if(tableName == null || tableName.trim().equals("")){
			throw new DtiCmdException("tableName不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DBRESOURCES_FIELDLIST.value());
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
		if(recvMsg == null){
			throw new DtiCmdException("获取字段列表超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				Map<String, Object> resultMap = result.getResultMap();
				List<String> fldMapJsonBaseList = (List<String>) resultMap.get("fldMapJsonBaseList");
				// A missing list returns null, while a present but empty list returns an empty
				// list, so callers can tell the two replies apart.
				if(fldMapJsonBaseList == null){
					return null;
				}
				else{
					List<Map<String, Object>> fldMapList = new ArrayList<Map<String, Object>>();
					// Each entry is decoded and parsed on its own, and the list keeps the remote
					// order. A field's map is whatever JsonUtil.getMap produces for that JSON
					// object.
					for (String fldMapJsonBase : fldMapJsonBaseList) {
						String fldMapJson = new String(Base64.decodeBase64(fldMapJsonBase));
						Map<String, Object> fldMap = JsonUtil.getMap(fldMapJson);
						fldMapList.add(fldMap);
					}
					return fldMapList;
				}
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				throw new DtiCmdException("获取字段列表失败"+cause);
			}
		}
	}
	
	
	/**
	 * Sends the same connection parameters as getTableNameList with the connect-test head and a
	 * 30000 timeout value. Normal return means the remote side reported success; nothing is
	 * returned.
	 */
	public static void testDbConnect(DtiCmdSendInter cmd, String destIp, String destPort, String jdbcUrl, 
			String userName, String password, int dbType, int dbVersion) throws DtiCmdException, Exception {
		if(cmd == null){
			throw new DtiCmdException("cmd不能为空");
		}
		if(jdbcUrl == null || jdbcUrl.trim().equals("")){
			throw new DtiCmdException("jdbcUrl不能为空");
		}
		if(userName == null){
			throw new DtiCmdException("userName不能为空");
		}
		if(password == null){
			throw new DtiCmdException("password不能为空");
		}
		CmdObj cmdObj = new CmdObj();
		cmdObj.setHead(CommandConstants.LOADING_DBRESOURCES_TEST_CONNECT.value());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jdbcUrl", jdbcUrl);
		params.put("userName", userName);
		params.put("password", password);
		params.put("dbType", Integer.toString(dbType));
		params.put("dbVersion", Integer.toString(dbVersion));
		cmdObj.setParams(params);
		String sendMsg = JsonUtil.getJson(cmdObj);
		
		String recvMsg = null;
		try {
			recvMsg = cmd.executeDtiCmd(destIp, destPort, sendMsg, 30000);
		} catch (Exception e) {
			throw e;
		}
		if(recvMsg == null){
			throw new DtiCmdException("测试数据库连接超时");
		}
		else{
			CmdResultObj result = (CmdResultObj) JsonUtil.getObj(recvMsg, CmdResultObj.class);
			if(result.isResult()){
				return;
			}
			else{
				String cause = "";
				if(result.getCause() != null){
					cause = "："+result.getCause();
				}
				// Failure wording here describes a failed connection, while the null-reply case
				// above is reported separately as a timeout of the test itself.
				throw new DtiCmdException("连接数据库失败"+cause);
			}
		}
	}

}
