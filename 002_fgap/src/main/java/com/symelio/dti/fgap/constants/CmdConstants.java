package com.symelio.dti.fgap.constants;

/**
 * 命令编码常量
 * 
 */
public class CmdConstants {

	// DTI指令包
	public static final short FGAP_DTI_CMD = 0x3002;

	// 文件上传
	public static final short FGAP_UPLOAD_FILE = 0x1009;

	// 文件投递
	public static final short FGAP_PUT_FILE = 0x100A;
	
	// 写日志(DTI-FGAP共用)
	public static final short FGAP_WRITE_LOG = 0x1900;
}
