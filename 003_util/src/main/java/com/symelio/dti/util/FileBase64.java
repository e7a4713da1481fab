package com.symelio.dti.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

/**
 * 文件base64编/解码工具
 * 注意：该类只适合处理文件
 * 将文件byte[]采用base64编码，加密为文本。
 *
 */
public class FileBase64 {

	/**
	 * Must stay a multiple of 3 so every full chunk encodes to whole Base64 groups with no '='
	 * padding, so 57 bytes always give 76 chars. The decode methods derive their chunk size from
	 * this value, so both sides must use the same number.
	 */
	private static int bufferSize=57;//3的倍数
	/**
	 * 文件加密为文本
	 * @param sourceFile 源文件路径
	 * @param encodeFile 加密的文本文件路径
	 * @param isNewLine 是否换行
	 * @throws Exception
	 */
	public static void encodeFile(String sourceFile,String encodeFile,boolean isNewLine) throws Exception{
        if(sourceFile==null || encodeFile==null){ 
        	throw new Exception("参数为null"); 
        } 
        File file=new File(sourceFile);
        File fileNew=new File(encodeFile);
        // isFile is false for directories as well as missing paths, so both are rejected here.
        if(!file.isFile()){//文件不存在
        	throw new Exception("源文件不存在");
        }
        FileInputStream is=null;//输入流
        FileOutputStream out=null;//输出流
        try {
        	is=new FileInputStream(file);
            // Opening the stream creates or truncates the target before any input is read.
            out = new FileOutputStream(fileNew);//编码文本文件输出流
            byte buffer[]=new byte[bufferSize];//每次读处理n个字节
            int length = 0;   
            while((length=is.read(buffer)) != -1){//读完后，返回长度-1
            	// A short read is treated as the last chunk. It may end in '=' padding and never
            	// gets a trailing newline.
            	if(length<bufferSize){
            		byte[] newBuffer=Arrays.copyOf(buffer, length);//缩容
            		byte[] newBufferEncode=Base64.encodeBase64(newBuffer);//编码后输出
            		out.write(newBufferEncode); 
            	}else{
            		byte[] bufferEncode=Base64.encodeBase64(buffer);//编码后输出
            		out.write(bufferEncode);
            		if(isNewLine){
            			out.write("\n".getBytes());
            		}
            	}
            } 
		} catch (Exception e) {
			throw e;
		} finally{//关闭资源
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {}
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {}
		}
	}

	/**
	 * 文件解密
	 * @param sourceFile 已经加密过的文本文件路径
	 * @param decodeFile 解密后的文件路径        
	 * @param isNewLine 是否是换行加密的
	 * @throws Exception  
	 */
	public static void decodeFile(String sourceFile,String decodeFile,boolean isNewLine) throws Exception{
        if(sourceFile==null || decodeFile==null){ 
        	throw new Exception("参数为null"); 
        } 
        File file=new File(sourceFile);
        File fileNew=new File(decodeFile);
        if(!file.isFile()){//文件不存在
        	throw new Exception("源文件不存在");
        }
        FileInputStream is=null;//输入流
        FileOutputStream out=null;//输出流
        try {
        	is=new FileInputStream(file);
            out = new FileOutputStream(fileNew);//解码后文件输出流
            // 57*4/3 = 76 chars per full chunk, or 77 with the newline.
            int encodedSize=bufferSize*4/3;
            if(isNewLine){
            	encodedSize++;//多一个换行符
            }
            byte buffer[]=new byte[encodedSize];//每次读处理
            int length = 0;   
            while((length=is.read(buffer)) != -1){//读完后，返回长度-1
            	// A short read is the final chunk, which has no newline to strip.
            	if(length<encodedSize){//最后一行数据，没有结束符
            		byte[] bufferDecode=Base64.decodeBase64(new String(buffer,0,length));//译码
            		out.write(bufferDecode);
            		
            	}else{//中间数据有结束符"\n"
            		if(isNewLine){
            			// Drops the trailing "\n" (length-1) before decoding.
            			byte[] bufferDecode=Base64.decodeBase64(new String(buffer,0,length-1));//译码
                		out.write(bufferDecode);
            		}else{
            			byte[] bufferDecode=Base64.decodeBase64(new String(buffer,0,length));//译码
                		out.write(bufferDecode);
            		}
            	}
            } 
		} catch (Exception e) {
			throw e;
		} finally{//关闭资源
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {}
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {}
		}
	}
	
	/**
	 * 直接解密文本，并生成文件
	 * @param sourceBase64 已经加密过的文本
	 * @param decodeFile 解密后的文件路径
	 * @param isNewLine 是否是换行加密的
	 * @throws Exception
	 */
	public static void decode(String sourceBase64,String decodeFile,boolean isNewLine) throws Exception{
        if(sourceBase64==null || decodeFile==null){ 
        	throw new Exception("参数为null"); 
        } 
        File fileNew=new File(decodeFile);
        FileOutputStream out=null;//输出流
        try {
            out = new FileOutputStream(fileNew);//解码后文件输出流
            int encodedSize=bufferSize*4/3;
            if(isNewLine){
            	encodedSize++;//多一个换行符
            }
            int len=sourceBase64.length();
            for(int i=0;i<len;i=i+encodedSize){
            	String str=null;
            	// Fewer than encodedSize chars remain. If the source length is an exact multiple of
            	// 57, the text ends in "\n" and the last full chunk is stripped in the else branch
            	// instead.
            	if(len<i+encodedSize){//最后一行数据，没有结束符
            		str=sourceBase64.substring(i,len);
            	}else{//中间数据有结束符"\n"
            		if(isNewLine){
            			str=sourceBase64.substring(i, i+encodedSize-1);
            		}else{
            			str=sourceBase64.substring(i, i+encodedSize);
            		}
            	}
            	byte[] bufferDecode=Base64.decodeBase64(str);//译码
        		out.write(bufferDecode);
            } 
		} catch (Exception e) {
			throw e;
		} finally{//关闭资源
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {}
		}
	}
	
	/**
	 * 将文件加密为文本
	 * @param sourceFile
	 * @param isNewLine
	 * @return
	 * @throws Exception 
	 */
	public static String encodeFile(String sourceFile,boolean isNewLine) throws Exception{
        if(sourceFile==null){ 
        	throw new Exception("参数为null"); 
        } 
        File file=new File(sourceFile);
        if(!file.isFile()){//文件不存在
        	throw new Exception("源文件不存在");
        }
        FileInputStream is=null;//输入流
        // Produces the same layout as the file-writing encodeFile, so decode() can read the
        // result.
        StringBuffer sb=new StringBuffer();
        try {
        	is=new FileInputStream(file);
            byte buffer[]=new byte[bufferSize];//每次读处理n个字节
            int length = 0;   
            while((length=is.read(buffer)) != -1){//读完后，返回长度-1
            	if(length<bufferSize){
            		byte[] newBuffer=Arrays.copyOf(buffer, length);//缩容
            		byte[] newBufferEncode=Base64.encodeBase64(newBuffer);//编码
            		sb.append(new String(newBufferEncode)); 
            	}else{
            		byte[] bufferEncode=Base64.encodeBase64(buffer);//编码
            		sb.append(new String(bufferEncode));
            		if(isNewLine){
            			sb.append("\n");
            		}
            	}
            } 
		} catch (Exception e) {
			throw e;
		} finally{//关闭资源
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {}
		}
        return sb.toString();
	}
	
	/**
	 * 将加密的文本文件解密为字符串
	 * @param sourceFile
	 * @param isNewLine
	 * @return
	 * @throws Exception
	 */
	public static String decodeFile(String sourceFile,boolean isNewLine) throws Exception{
        if(sourceFile==null){ 
        	throw new Exception("参数为null"); 
        } 
        File file=new File(sourceFile);
        if(!file.isFile()){//文件不存在
        	throw new Exception("源文件不存在");
        }
        FileInputStream is=null;//输入流
        ByteArrayOutputStream decoded=new ByteArrayOutputStream();
        try {
        	is=new FileInputStream(file);
            int encodedSize=bufferSize*4/3;
            if(isNewLine){
            	encodedSize++;//多一个换行符
            }
            byte buffer[]=new byte[encodedSize];//每次读处理
            int length = 0;   
            while((length=is.read(buffer)) != -1){//读完后，返回长度-1
            	if(length<encodedSize){//最后一行数据，没有结束符
            		byte[] bufferDecode=Base64.decodeBase64(new String(buffer,0,length));//译码
            		decoded.write(bufferDecode);
            		
            	}else{//中间数据有结束符"\n"
            		if(isNewLine){
            			byte[] bufferDecode=Base64.decodeBase64(new String(buffer,0,length-1));//译码
                		decoded.write(bufferDecode);
            		}else{
            			byte[] bufferDecode=Base64.decodeBase64(buffer);//译码
                		decoded.write(bufferDecode);
            		}
            	}
            } 
		} catch (Exception e) {
			throw e;
		} finally{//关闭资源
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {}
		}
        // All decoded bytes become text at once, through the platform default charset, so no
        // character is split at a chunk edge.
        return new String(decoded.toByteArray());
	}
}
