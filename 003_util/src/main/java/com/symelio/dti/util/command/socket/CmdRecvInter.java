package com.symelio.dti.util.command.socket;

/**
 * 接收DTI指令，由使用方实现
 *
 */
public interface CmdRecvInter {

	/**
	 * 执行收到的指令，返回执行结果
	 * @param cmdObj
	 * @return
	 */
	public CmdResultObj execute(CmdObj cmdObj);
}
