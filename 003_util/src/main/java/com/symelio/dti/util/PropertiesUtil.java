/*
 * Reads and writes key/value pairs in a java.util.Properties file named by a path. Every method
 * fills a Properties object through load. The writers put and putMap create the file if needed,
 * keep the entries already in it, merge the new ones and rewrite the whole file. The readers get,
 * getInt and getMap return null for a blank path or key argument. They also return null when the
 * file cannot be read, after printing a message to standard output instead of throwing.
 */
package com.symelio.dti.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Properties文件读写操作
 *
 */
public class PropertiesUtil {
	/**
	 * 读入Properties文件，读完或出错都关闭文件
	 */
	private static void load(Properties props, String propsPathName) throws IOException {
		// The stream is opened before the try, so a missing file throws FileNotFoundException with
		// nothing to close; callers catch that case separately from other IOExceptions.
		InputStream is=new FileInputStream(propsPathName);
		try {
			props.load(is);
		} finally {
			is.close();
		}
	}

	/**
	 * 写入key->value，如果文件不存在会自动创建
	 * @param propsPathName
	 * @param key
	 * @param value
	 * @throws Exception 
	 */
	public static void put(String propsPathName,String key,String value) throws Exception{
		// trim() makes a path of only spaces count as blank, the same as null.
		if(propsPathName==null || propsPathName.trim().equals("")){
			throw new Exception("propsPathName=null");
		}
		if(key==null||key.trim().equals("")){
			 throw new Exception("key=null");
		 }
		File file=new File(propsPathName);
		if(!file.exists()){
			// A freshly created empty file loads as zero entries, so the load below does not fail
			// on a first write.
			file.createNewFile();
		}
		OutputStream out=null;
		Properties props=null;
		 try {
			// The keys already in the file are kept; out truncates it, so they are read first.
			props=new Properties();
			load(props, propsPathName);
			out = new FileOutputStream(file);
			// Replaces any earlier value for the same key. A null value makes Hashtable throw
			// NullPointerException, which reaches the caller.
			props.put(key, value);
			// store writes the file name and a date as comment lines, then every entry, in no
			// fixed order.
			props.store(out,file.getName());
		} catch(FileNotFoundException e){
			throw new Exception(e);
		}finally{
			if(out!=null) try {
				out.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 写入Map里的内容，键值对，如果文件不存在会自动创建
	 * @param propsPathName
	 * @param map
	 * @throws Exception
	 */
	public static void putMap(String propsPathName, Map<String,String> map) throws Exception{
		if(propsPathName==null || propsPathName.trim().equals("")){
			throw new Exception("propsPathName=null");
		}
		if(map==null){
			 throw new Exception("map=null");
		 }
		File file=new File(propsPathName);
		if(!file.exists()){
			file.createNewFile();
		}
		OutputStream out=null;
		Properties props=null;
		 try {
			// The keys already in the file are kept; out truncates it, so they are read first.
			props=new Properties();
			load(props, propsPathName);
			out = new FileOutputStream(file);
			// Map keys are not checked for blank here as they are in put, and a null value throws
			// NullPointerException.
			props.putAll(map);
			props.store(out,file.getName());
		} catch(FileNotFoundException e){
			throw new Exception(e);
		}finally{
			if(out!=null) try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 根据Properties文件路径和属性名称获取对应的属性值
	 * @param propsPathName Properties文件的完整路径
	 * @param key Properties属性名称
	 * @return
	 */
	 public static String get(String propsPathName,String key){
		 if(propsPathName==null || propsPathName.trim().equals("")){
			 return null;
		 }
		 if(key==null||key.trim().equals("")){
			 return null;
		 }
		 String value=null;
		 Properties props=new Properties();
		 try {
			load(props, propsPathName);
			// Null both when the key is absent and when loading failed.
			value=props.getProperty(key);
		}catch(FileNotFoundException e){
			System.out.println("加载采集配置信息：未找到properties文件["+propsPathName+"]"+e.getMessage());
		}catch(IOException e){
			System.out.println("加载采集配置信息：读取properties文件["+propsPathName+"]信息出错"+e.getMessage());
		}
		return value;
	}
	
	/**
	 * 获取int值
	 * @param propsPathName
	 * @param key
	 * @return
	 */
	public static Integer getInt(String propsPathName,String key){
		 if(propsPathName==null || propsPathName.trim().equals("")){
			 return null;
		 }
		 if(key==null||key.trim().equals("")){
			 return null;
		 }
		 Integer value=null;
		 Properties props=new Properties();
		 try {
			load(props, propsPathName);
			String str=props.getProperty(key);
			// Only non-empty text is parsed; "abc" or "4 2" raise NumberFormatException, which is
			// caught below, so the result is null.
			if(!StringUtil.isEmpty(str)){
				value=Integer.parseInt(str);
			}
		}catch(FileNotFoundException e){
			System.out.println("加载采集配置信息：未找到properties文件["+propsPathName+"]"+e.getMessage());
		}catch(IOException e){
			System.out.println("加载采集配置信息：读取properties文件["+propsPathName+"]信息出错："+e.getMessage());
		}catch(NumberFormatException e){
			System.out.println("加载采集配置信息：读取properties文件["+propsPathName+"]信息出错："+e.getMessage());
		}
		return value;
	}
	/**
	 * 获取多个属性值
	 * @param propsPathName Properties文件的完整路径
	 * @param keys Properties属性名称
	 * @return
	 */
	 public static Map<String,String> getMap(String propsPathName,List<String> keys){
		 if(propsPathName==null || propsPathName.trim().equals("")){
			 return null;
		 }
		 if(keys==null||keys.size()==0){
			 return null;
		 }
		 Map<String,String> maps=null;
		 Properties props=new Properties();
		 try {
			load(props, propsPathName);
			// Created only after load succeeds, so a read failure returns null rather than an
			// empty map.
			maps=new HashMap<String,String>();
			for (String key : keys) {
				String value=props.getProperty(key);
				// Keys missing from the file map to null, and duplicate keys in the list collapse
				// to one entry.
				maps.put(key, value);
			}
		}catch(FileNotFoundException e){
			System.out.println("加载采集配置信息：未找到properties文件["+propsPathName+"]"+e.getMessage());
		}catch(IOException e){
			System.out.println("加载采集配置信息：读取properties文件["+propsPathName+"]信息出错"+e.getMessage());
		}
		return maps;
	}
}
