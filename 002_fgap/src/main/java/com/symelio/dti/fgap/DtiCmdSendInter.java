package com.symelio.dti.fgap;

/**
 * 发送指令
 * 
 */
public interface DtiCmdSendInter {

	/**
	 *  执行DTI指令
	 *  
	 * @param host 主机地址
	 * @param ip 主机端口
	 * @param comd DTI指令
	 * @param userId 用户id
	 * @throws Exception
	 */
	public String executeDtiCmd(String host, String ip, String comd, int userId) throws Exception;
}
