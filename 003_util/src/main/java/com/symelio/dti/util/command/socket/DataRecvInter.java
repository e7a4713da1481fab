package com.symelio.dti.util.command.socket;

import java.io.InputStream;

/**
 * 接收数据流，由使用方实现
 *
 */
public interface DataRecvInter {

	/**
	 * 从输入流读取一个数据包的包体，返回接收结果
	 * @param in
	 * @return
	 */
	public CmdResultObj execute(InputStream in) throws Exception;
}
