/*
 * Reads a single value from a properties file named by path, opening and parsing the whole file on
 * every call with nothing cached.
 */
package com.symelio.dti.common.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config 
{
	/**
	 * 获取配置信息
	 * @param configName 配置文件路径
	 * @param key
	 * @return key对应的value
	 */
    public static String get(String configName,String key)
    {
    	// A null or blank key returns null before any file is opened.
    	if(key == null || key.trim().equals(""))
    	{
    		return null;
    	}
    	String value = null;
    	Properties props = new Properties();
    	try 
    	{
            InputStream is = new FileInputStream(configName);
            try {
                props.load(is);
            } finally {
                is.close();
            }
		} 
    	catch (FileNotFoundException e) 
    	{
    		System.out.println("加载采集配置信息："+"未找到采集配置文件["+configName+"]" + e.getMessage());
		} 
    	catch (IOException e) 
    	{
    		System.out.println("加载采集配置信息："+"读取采集配置文件["+configName+"]信息出错" + e.getMessage());
		}
    	// Reached even after a load failure, which was only printed, so a missing file yields null
    	// just like an absent key.
    	value = props.getProperty(key);
    	return value;
    }
}
