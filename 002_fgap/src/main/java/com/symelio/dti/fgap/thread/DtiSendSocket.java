package com.symelio.dti.fgap.thread;

import com.symelio.dti.common.exception.DtiException;
import com.symelio.dti.fgap.constants.CmdConstants;
import com.symelio.dti.util.StringUtil;
import com.symelio.fgap.appinter.bean.BaseProtocolFromatBean;
import com.symelio.fgap.appinter.bean.Header;
import com.symelio.fgap.appinter.bean.UserAccessBean;
import com.symelio.fgap.appinter.socket.AttestationInter;
import com.symelio.fgap.appinter.socket.HeaderManagerImpl;
import com.symelio.fgap.appinter.socket.HeaderManagerInter;
import com.symelio.fgap.appinter.socket.ReadDataUtil;
import com.symelio.util.ChangeIntShortToByte;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * 描述：处理发送服务的长连接Socket类<br>
 * 包含登录认证，获取Socket流
 */
public class DtiSendSocket {

	private static Logger log = Logger.getLogger(DtiSendSocket.class);

	//类变量
	/**每个发送请求绑定一条Socket*/
	public static Map<String,DtiSendSocket> dtiSendSocketMap = new HashMap<String,DtiSendSocket>();

	//日志发送相关变量
	public static String logCharset;
	public static AttestationInter logAttestation;
	//数据发送相关变量
	public static String dataCharset;
	public static AttestationInter dataAttestation;

	public static DtiSendSocket loginstance;

	/**
	 * 方法描述：初始化日志相关配置<br>
	 * 注意：在服务启动初始化.
	 * @param logAttestation
	 * @param logCharset
	 * @throws DtiException
	 */
	public static void initLog(AttestationInter logAttestation, String logCharset) throws DtiException{
		// The check fails at startup rather than later on the first send.
		if(logAttestation == null){
			throw new DtiException("认证接口AttestationInter不能为空");
		}
		DtiSendSocket.logAttestation=logAttestation;
		DtiSendSocket.logCharset = logCharset;
	}

	/**
	 * 方法描述：初始化数据文件 相关配置<br>
	 * 注意：在服务启动初始化.
	 * @param dataAttestation
	 * @param dataCharset
	 * @throws DtiException
	 */
	public static void initData(AttestationInter dataAttestation, String dataCharset) throws DtiException{
		if(dataAttestation == null){
			throw new DtiException("认证接口AttestationInter不能为空");
		}
		DtiSendSocket.dataAttestation = dataAttestation;
		DtiSendSocket.dataCharset = dataCharset;
	}

	/**
	 * 方法描述：获取DtiSendSocket的单利对象<br>
	 * @param taskId 任务ID
	 * @return
	 */
	public static DtiSendSocket getInstance(String taskId){
		DtiSendSocket instance = dtiSendSocketMap.get(taskId);
		if(instance == null){
			// Each taskId gets its own instance built from the data settings. initData must have
			// run first, otherwise test() fails on the null attestation.
			instance = new DtiSendSocket(DtiSendSocket.dataAttestation, DtiSendSocket.dataCharset);
			dtiSendSocketMap.put(taskId, instance);
		}
		return instance;
	}

	public static synchronized DtiSendSocket getLogInstance(){
		if(loginstance == null){
			// A single instance is shared by all log senders and built from the log settings set
			// by initLog.
			loginstance = new DtiSendSocket(DtiSendSocket.logAttestation, DtiSendSocket.logCharset);
		}
		return loginstance;
	}

	//Socket连接相关对象
	private AttestationInter attestation;
	/**登录认证结果*/
	private UserAccessBean userAccess;
	private Socket socket;
	private InputStream in;
	private OutputStream out;
	private HeaderManagerInter headerManager = new HeaderManagerImpl();
	private String charset;

	/**
	 * 方法描述：构造类.
	 * @param attestation 认证接口
	 * @param charset 字符集编码
	 */
	public DtiSendSocket(AttestationInter attestation, String charset) {
		super();
		this.attestation = attestation;
		this.charset = charset;
	}

	/**
	 * 方法描述：登录认证.
	 * @throws DtiException
	 */
	public void login() throws DtiException {
		System.out.println("login()-----------------------------");
		try {
			//客户端登录认证
			this.userAccess = attestation.toAttestation('D');
			// A result of 0 means authentication was refused. The exception thrown here is caught
			// below and rethrown with this message as its cause.
			if (this.userAccess.getResult() == 0) {
				throw new DtiException(this.userAccess.getErrorMessage());
			}
		} catch (Exception e) {
			throw new DtiException("", e);
		}

		//建立Socket通道，获取输入输出流
		try {
			this.createSocket();
		} catch (DtiException e) {
			throw new DtiException("建立Socket通道失败", e);
		}
	}

	/**
	 * 方法描述：只建立socket,获取输入输出流
	 */
	public void createSocket() throws DtiException{
		//获取Socket输入输出流
		try {
			// This relies on login having set userAccess. Without it the failure surfaces as the
			// wrapped DtiException.
			this.socket = this.userAccess.getSocket();
			this.in = this.socket.getInputStream();
			this.out = this.socket.getOutputStream();
		} catch (Exception e) {
			throw new DtiException("获取Socket输入输出流异常", e);
		}
	}

	/**
	 * 方法描述：Socket通道状况.<br>
	 * 注意：连接可用返回true.
	 * @return 是否可用
	 */
	public boolean isAccess() {
		boolean flag = false;
		if (this.userAccess != null && this.socket != null && !this.socket.isClosed()
				&& this.socket.isConnected() && this.in != null && this.out != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 方法描述：关闭流.
	 */
	public void close() {
		// Close errors are ignored so this can be called on a half-open or already closed
		// connection.
		try {
			if (this.in != null) {
				this.in.close();
			}
			if (this.out != null) {
				this.out.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * 方法描述：按名称删除SocketList对象<br>
	 * @param taskId 通道名称
	 */
	public static void remove(String taskId) {
		DtiSendSocket dtiSendSocket = DtiSendSocket.dtiSendSocketMap.get(taskId);
		if (dtiSendSocket != null) {
			// The connection is closed before its map entry is dropped, so the socket is released
			// and not just forgotten.
			dtiSendSocket.close();
			DtiSendSocket.dtiSendSocketMap.remove(taskId);
		}
	}

	/**
	 * 方法描述：判断Socket是否可用，不可用则close()后重新创建<br>
	 * @throws DtiException 
	 */
	public void test() throws DtiException { 
		if (!this.isAccess()) {
			if (this.attestation == null) {
				throw new DtiException("认证接口AttestationInter未初始化");
			}
			// The old streams and socket are released before login replaces them with the ones
			// from the new authentication.
			this.close();
			this.login();
		}
	}

	/**
	 * 方法描述：发送字节数组到server指定的文件目录.
	 * @param taskName 任务名
	 * @param fileName 文件名
	 * @param dataBytes 数据
	 * @throws DtiException 异常
	 */
	public void sendData(String taskName, String fileName, byte[] dataBytes) throws DtiException {
		test();

		//发送请求
		try {
			byte[] taskNameBytes = null;
			byte[] fileNameBytes = null;
			// When no charset is configured, the platform default encoding is used for the names.
			if(!StringUtil.isEmpty(this.charset)){
				taskNameBytes = taskName.getBytes(this.charset);
				fileNameBytes = fileName.getBytes(this.charset);
			}else {
				taskNameBytes = taskName.getBytes();
				fileNameBytes = fileName.getBytes();
			}
			String taskNameBase = Base64.encodeBase64String(taskNameBytes);		//base64编码
			taskNameBase = taskNameBase.replaceAll("/", "-");					//特殊字符替换
			String fileNameBase = Base64.encodeBase64String(fileNameBytes);		//base64编码
			fileNameBase = fileNameBase.replaceAll("/", "-");					//特殊字符替换
			// Both names are Base64-encoded and wrapped in a fixed pattern. For taskName "ab" the
			// name starts with "=UTF8=YWI=.=UTF8=" and ends with ".topdti.file".
			String rFileName = "=UTF8=" + taskNameBase + ".=UTF8=" + fileNameBase + ".topdti.file";

			//文件名字节数组，长度为1024，后面补0x00
			byte[] fn = new byte[1024];
			byte[] fnBytes = null;
			if(!StringUtil.isEmpty(this.charset)){
				fnBytes = rFileName.getBytes(this.charset);
			}else {
				fnBytes = rFileName.getBytes();
			}
			// The encoded name must fit in 1024 bytes. Bytes not copied stay 0x00 and act as
			// padding.
			for(int i=0;i<fnBytes.length;i++){
				fn[i]=fnBytes[i];
			}

			//数据长度(字节数)
			long rFileLen = dataBytes.length;	//分片长度
			byte[] len = ChangeIntShortToByte.longToByteArray(rFileLen);   	//记录文件长度，转字节数组

			//发送数据 - 7个系统参数 - Header
			short cmdId = CmdConstants.FGAP_UPLOAD_FILE;					//命令索引
			char packetType = 'R';				//业务类型，固定 ‘R’ : 0x52
			// The body is a 1024-byte name block, an 8-byte length and the data. For 500 data
			// bytes that gives 1024 + 8 + 500 = 1532.
			int dataLen = fn.length + len.length + dataBytes.length;			//包体总长度=参数：文件名fn + 文件长度len + 文件数据
			byte[] user = this.attestation.getUser();					//用户名密码验证字段
			byte[] rHeader = headerManager.createHeader(user,cmdId,packetType,dataLen);   

			//发送请求
			this.out.write(rHeader);	//header
			this.out.write(fn);			//文件名
			this.out.write(len);			//文件长度 8个字节
			this.out.write(dataBytes);	//文件数据
		} catch (Exception e) {
			throw new DtiException("发送请求异常", e);
		} 

		//接收响应
		try {
			log.debug("接收发送数据响应");
			BaseProtocolFromatBean msgBean =  ReadDataUtil.readBaseData(this.in);		//读取全部数据
			byte[] pData = msgBean.getData();
			// The first response byte is the status, and only 1 counts as success. Any other value
			// means bytes 1..end hold the server's error text.
			byte result = pData[0];//第0个
			if(result != 1){
				//dti处理异常
				throw new Exception(errorText(pData).trim());	//抛出dti返回的异常
			}
		} catch (Exception e) {
			throw new DtiException("接收响应异常", e);
		} 
	}//end sendData

	/**
	 * 方法描述：发送文件到server指定的文件目录.<br>
	 * @param taskName 任务名
	 * @param fileName 文件名
	 * @param file 数据文件
	 * @throws DtiException 异常
	 */
	public void sendDataFile(String taskName, String fileName, File file) throws DtiException{
		test();
		//发送请求 组包
		try {
			byte[] taskNameBytes = null;
			byte[] fileNameBytes = null;
			if(!StringUtil.isEmpty(this.charset)){
				taskNameBytes = taskName.getBytes(this.charset);
				fileNameBytes = fileName.getBytes(this.charset);
			}else {
				taskNameBytes = taskName.getBytes();
				fileNameBytes = fileName.getBytes();
			}
			String taskNameBase = Base64.encodeBase64String(taskNameBytes);		//base64编码
			taskNameBase = taskNameBase.replaceAll("/", "-");					//特殊字符替换
			String fileNameBase = Base64.encodeBase64String(fileNameBytes);		//base64编码
			fileNameBase = fileNameBase.replaceAll("/", "-");					//特殊字符替换
			String rFileName = "=UTF8=" + taskNameBase + ".=UTF8=" + fileNameBase + ".topdti.file";

			//文件名字节数组，长度为1024，后面补0x00
			byte[] fn = new byte[1024];
			byte[] fnBytes = null;
			if(!StringUtil.isEmpty(this.charset)){
				fnBytes = rFileName.getBytes(this.charset);
			}else {
				fnBytes = rFileName.getBytes();
			}
			for(int i=0;i<fnBytes.length;i++){
				fn[i]=fnBytes[i];
			}
			//文件长度(字节数)
			long rFileLen = file.length();	//分片长度
			byte[] len = ChangeIntShortToByte.longToByteArray(rFileLen);   	//记录文件长度，转字节数组
			//发送数据 - 7个系统参数 - Header
			short cmdId = CmdConstants.FGAP_UPLOAD_FILE;								//命令索引
			char packetType = 'R';							//业务类型，固定 ‘R’ : 0x52
			int dataLen = fn.length + len.length + (int)rFileLen;			//包体总长度=参数：文件名fn + 文件长度len + 文件数据
			byte[] user = this.attestation.getUser();		//用户名密码验证字段
			byte[] rHeader = headerManager.createHeader(user,cmdId,packetType,dataLen);   

			//打印Header		
			StringBuffer head= new StringBuffer();
			for(int j=0;j<rHeader.length;j++){
				head.append(rHeader[j]).append(" ");    //打印
			}
			// The header is parsed back only so its packetLen can be logged next to dataLen.
			Header headerObj =  headerManager.resolveHeader(rHeader);
			//发送请求
			this.out.write(rHeader);			//header
			log.debug("header=[" + head.toString() + "]");	//调试信息
			out.write(fn);						//文件名
			out.write(len);							//文件长度 8个字节
			log.debug("packetLen="+headerObj.getPacketLen()+"；dataLen="+dataLen+"；fileLen="+rFileLen);

			//发送系统参数结束，发送文件
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				int buffer = 2048;
				byte[] dataBytes = new byte[buffer];			
				int iReaded = 0;				//已读
				int iRead = 0;					//单次读取长度
				// The loop sends exactly file.length() bytes, the length already declared in the
				// header and in len. It reads up to 2048 bytes at a time, never past rFileLen even
				// if the file has grown, and forwards only the iRead bytes each read returned.
				while(iReaded < rFileLen){
					iRead = in.read(dataBytes, 0, (int) Math.min(buffer, rFileLen - iReaded));	//批量读取流，批量发送
					// A read that ends before rFileLen bytes means the file got shorter after its
					// length was taken. The send is aborted here rather than leaving the server
					// waiting for bytes the header promised.
					if(iRead<=0){
						throw new Exception("read error: " + iRead);	
					}
					iReaded += iRead;				//已读长
					out.write(dataBytes,0,iRead);	//文件数据
				}
			} catch (Exception e) {
				throw new DtiException("" , e);
			} finally {
				try{
					if(in != null){
						in.close();
					}
				}catch (IOException e) {}
			}
		} catch (Exception e) {
			throw new DtiException("发送请求异常", e);
		} 

		//接收响应
		try {
			BaseProtocolFromatBean msgBean =  ReadDataUtil.readBaseData(this.in);		//读取全部数据
			byte[] pData = msgBean.getData();
			byte result = pData[0];//第0个
			if(result != 1){
				//dti处理异常
				throw new Exception(errorText(pData).trim());	//抛出dti返回的异常
			}
		} catch (Exception e) {
			throw new DtiException("接收响应异常", e);
		} 
	}//end sendDataFile

	/**
	 * 方法描述：发送日志字节到server指定的文件目录.<br>
	 * @param logBytes 日志字节数组
	 * @throws DtiException
	 */
	public synchronized void sendLog(byte[] logBytes) throws DtiException {
		// All callers of the shared log instance use one socket. Synchronizing keeps each
		// request/response pair from interleaving with another.
		test();

		//发送请求
		try {
			long rFileLen = logBytes.length;	//日志长度
			// Unlike the data commands, a log body carries a 4-byte int length. For a 100-byte
			// log, dataLen is 4 + 100 = 104.
			byte[] len = ChangeIntShortToByte.intToByteArray((int) rFileLen);   	//记录日志长度，转字节数组

			//发送数据 - 7个系统参数 - Header
			short cmdId = CmdConstants.FGAP_WRITE_LOG;					//命令索引
			char packetType = 'R';				//业务类型，固定 ‘R’ : 0x52
			int dataLen = len.length + logBytes.length;			//包体总长度=参数：日志长度len + 日志数据
			byte[] user = this.attestation.getUser();					//用户名密码验证字段
			byte[] rHeader = this.headerManager.createHeader(user,cmdId,packetType,dataLen);

			//==========发送请求
			this.out.write(rHeader);	//header
			this.out.write(len);			//日志长度 4个字节
			this.out.write(logBytes);	//日志数据
		} catch (Exception e) {
			throw new DtiException("发送请求异常" , e);
		} 

		//接收响应
		try {
			log.debug("接收发送日志响应");
			BaseProtocolFromatBean msgBean =  ReadDataUtil.readBaseData(this.in);		//读取全部数据
			byte[] pData = msgBean.getData();
			byte result = pData[0];//第0个
			if(result != 1){
				//dti处理异常
				throw new Exception(errorText(pData));	//抛出dti返回的异常
			}
		} catch (Exception e) {
			throw new DtiException("接收响应异常" , e);
		} 
	}//end sendLog

	/**
	 * 方法描述：响应中结果标志之后的错误信息，按配置的字符集解码.
	 * @param pData 响应数据
	 * @return 错误信息
	 * @throws UnsupportedEncodingException
	 */
	private String errorText(byte[] pData) throws UnsupportedEncodingException {
		if(!StringUtil.isEmpty(this.charset)){
			return new String(pData, 1, pData.length-1, this.charset);	//message
		}
		return new String(pData, 1, pData.length-1);	//message
	}
}//end DtiSendSocket
