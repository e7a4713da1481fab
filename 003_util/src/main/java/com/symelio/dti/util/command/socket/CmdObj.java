/*
 * A command as seen by the service: an int head code plus string parameters. params may be null,
 * so readers must check it.
 */
package com.symelio.dti.util.command.socket;

import java.util.Map;

/**
 * DTI指令：命令编码(head)及参数
 *
 */
public class CmdObj {

	private int head;

	private Map<String, String> params;

	public int getHead() {
		return head;
	}

	public void setHead(int head) {
		this.head = head;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
