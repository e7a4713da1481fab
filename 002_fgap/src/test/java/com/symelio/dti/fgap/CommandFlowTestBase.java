/*
 * Shared test that calls every command of a class, found by reflection from api(), through
 * DtiCmdSendImpl and the gateway to a DtiRecvCmdSocket. That socket's CmdRecvInter hands each
 * CmdObj to answer. answer records the last command in received, so after each call assertReceived
 * can check the head and parameters the service saw, while the returned value shows how the result
 * map is read back. Subclasses supply the class, twelve heads in a fixed order and the status key.
 * The index of a head in heads() decides both which reply answer builds and which head a call is
 * checked against.
 */
package com.symelio.dti.fgap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symelio.dti.common.constants.CommandConstants;
import com.symelio.dti.fgap.exception.DtiCmdException;
import com.symelio.dti.fgap.thread.DtiRecvCmdSocket;
import com.symelio.dti.util.JsonUtil;
import com.symelio.dti.util.command.socket.CmdObj;
import com.symelio.dti.util.command.socket.CmdRecvInter;
import com.symelio.dti.util.command.socket.CmdResultObj;
import com.symelio.fgap.gateway.FgapGateway;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives every public method of a command class (DtiExtraction or DtiLoading) through
 * DtiCmdSendImpl, the gateway stand-in and DtiRecvCmdSocket to a CmdRecvInter playing the service.
 */
public abstract class CommandFlowTestBase {

	/**
	 * A fresh folder for each test, holding the gateway log and the task XML.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The last command the service got; each call overwrites it, so every check must follow the
	 * call it belongs to.
	 */
	private CmdObj received;

	/** The class under test. */
	protected abstract Class<?> api();

	/** Its heads: init, modify, remove, start, pause, resume, stop, status single, status all,
	 * table list, field list, test connect. */
	protected abstract CommandConstants[] heads();

	/** The result map key of the single status. */
	protected abstract String statusKey();

	/**
	 * A taskId of "bad" makes the reply a failure that has a cause but no result flag. Any other
	 * command succeeds, and heads 7 to 10 get a result map entry shaped as the command class
	 * expects, with JSON values Base64 encoded.
	 */
	private CmdResultObj answer(CmdObj cmdObj) {
		received = cmdObj;
		CmdResultObj result = new CmdResultObj();
		Map<String, String> params = cmdObj.getParams();
		if (params != null && "bad".equals(params.get("taskId"))) {
			result.setCause("refused by test");
			return result;
		}
		result.setResult(true);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		CommandConstants head = CommandConstants.getEnum(cmdObj.getHead());
		if (head == heads()[7]) {
			resultMap.put(statusKey(), 1101);
		} else if (head == heads()[8]) {
			// t2 has a JSON null status, so the returned map must keep the key with a null value.
			resultMap.put("allStatusMapJsonBase", base64("{\"t1\":1101,\"t2\":null}"));
		} else if (head == heads()[9]) {
			resultMap.put("tableList", Arrays.asList("A", "B"));
		} else if (head == heads()[10]) {
			resultMap.put("fldMapJsonBaseList", Arrays.asList(base64("{\"name\":\"ID\",\"length\":10}")));
		}
		result.setResultMap(resultMap);
		return result;
	}

	private static String base64(String text) {
		return Base64.encodeBase64String(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Takes the first public method with this name and calls it as static, so overloads are not
	 * told apart. The cause of an InvocationTargetException is rethrown, so tests catch the
	 * command class's own exceptions.
	 */
	private Object call(String name, Object... args) throws Exception {
		for (Method method : api().getMethods()) {
			if (method.getName().equals(name)) {
				try {
					return method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * keyValues holds pairs of a parameter key followed by its expected value.
	 */
	private void assertReceived(CommandConstants head, String... keyValues) {
		assertEquals(head.value(), received.getHead());
		for (int i = 0; i < keyValues.length; i += 2) {
			assertEquals(keyValues[i + 1], received.getParams().get(keyValues[i]));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyCommandReachesTheServiceAndItsAnswerComesBack() throws Exception {
		FgapGateway gateway = FgapTestSupport.gateway(tmp.newFile("gateway.log"));
		try {
			FgapTestSupport.startReceiver(gateway, new DtiRecvCmdSocket(
					FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), new CmdRecvInter() {
						public CmdResultObj execute(CmdObj cmdObj) {
							return answer(cmdObj);
						}
					}, "UTF-8"), 'C');
			DtiCmdSendImpl cmd = new DtiCmdSendImpl(FgapTestSupport.attestation(gateway, FgapTestSupport.PASSWORD), "UTF-8");
			String host = "127.0.0.1";
			String port = Integer.toString(gateway.getPort());
			File xml = tmp.newFile("task.xml");
			// Non-ASCII content checks that the file travels as raw bytes: the expected
			// taskXmlBase is the Base64 of the file's bytes.
			Files.write(xml.toPath(), "<task id=\"任务\"/>".getBytes(StandardCharsets.UTF_8));
			String xmlBase = Base64.encodeBase64String(Files.readAllBytes(xml.toPath()));

			call("addTask", cmd, host, port, "t1", xml.getPath());
			assertReceived(heads()[0], "taskId", "t1", "taskXmlBase", xmlBase);
			call("modifyTask", cmd, host, port, "t1", xml.getPath());
			assertReceived(heads()[1], "taskId", "t1", "taskXmlBase", xmlBase);
			call("delTask", cmd, host, port, "t1");
			assertReceived(heads()[2], "taskId", "t1");
			// delTask sends only the taskId; forceDelTask uses the same remove head with an added
			// force value.
			assertEquals(1, received.getParams().size());
			call("forceDelTask", cmd, host, port, "t1", "1");
			assertReceived(heads()[2], "taskId", "t1", "force", "1");
			String[] lifecycle = { "startTask", "pauseTask", "resumeTask", "stopTask" };
			for (int i = 0; i < lifecycle.length; i++) {
				call(lifecycle[i], cmd, host, port, "t1");
				// The four lifecycle calls map in order onto heads 3 to 6.
				assertReceived(heads()[3 + i], "taskId", "t1");
			}
			// The status comes back as the Integer the service put, 1101.
			assertEquals(1101, call("getTaskStatus", cmd, host, port, "t1"));
			assertReceived(heads()[7], "taskId", "t1");

			Map<String, Integer> all = (Map<String, Integer>) call("getAllTaskStatus", cmd, host, port);
			assertReceived(heads()[8]);
			assertEquals(Integer.valueOf(1101), all.get("t1"));
			assertTrue(all.containsKey("t2"));
			assertNull(all.get("t2"));

			assertEquals(Arrays.asList("A", "B"),
					call("getTableNameList", cmd, host, port, "jdbc:x", "u", "p", 4102, 0));
			// Numeric arguments arrive as strings, since CmdObj params hold only strings.
			assertReceived(heads()[9], "jdbcUrl", "jdbc:x", "userName", "u", "password", "p", "dbType", "4102", "dbVersion", "0");
			List<Map<String, Object>> fields = (List<Map<String, Object>>) call("getFieldList", cmd, host, port,
					"jdbc:x", "u", "p", 4102, 0, "A");
			assertReceived(heads()[10], "tableName", "A", "dbType", "4102");
			// Each Base64 field entry is decoded and parsed into a map.
			assertEquals(Collections.singletonList(JsonUtil.getMap("{\"name\":\"ID\",\"length\":10}")), fields);
			call("testDbConnect", cmd, host, port, "jdbc:x", "u", "", 4102, 0);
			// An empty password is sent as an empty string rather than dropped.
			assertReceived(heads()[11], "jdbcUrl", "jdbc:x", "password", "");

			try {
				call("startTask", cmd, host, port, "bad");
				fail("a refused command passed");
			} catch (DtiCmdException e) {
				// A refused command throws DtiCmdException whose message names the action and the
				// task id and ends with the service's cause.
				assertEquals("启动任务[bad]失败：refused by test", e.getMessage());
			}
		} finally {
			// Stopping the gateway in finally frees its port even when an assertion fails.
			gateway.stop();
		}
	}
}
