/*
 * The reply to a command: a success flag that stays false unless set, a cause for failures, and a
 * map of returned values. A cause can also be set on a success, so a cause alone does not mean
 * failure.
 */
package com.symelio.dti.util.command.socket;

import java.util.Map;

/**
 * DTI指令执行结果：是否成功、失败原因及返回数据
 *
 */
public class CmdResultObj {

	private boolean result;

	private String cause;

	private Map<String, Object> resultMap;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, Object> resultMap) {
		this.resultMap = resultMap;
	}
}
