/*
 * Loads XML files into dom4j Documents and writes them back pretty-printed. read parses with an
 * entity resolver that returns empty input for every external entity and DTD, and retries when a
 * DocumentException occurs. writer formats with indentation and newlines, and with the given
 * encoding when it is not empty.
 */
package com.symelio.dti.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * xml文件解析工具类
 *
 */
public class XmlUtil {
	/**
	 * 读取xml文件，失败时重试，超过2次后抛出异常
	 * @param fileName
	 * @return
	 * @throws MalformedURLException
	 * @throws DocumentException
	 * @throws OutOfMemoryError
	 */
	public static Document read(String fileName) throws MalformedURLException, DocumentException,OutOfMemoryError{
		 // Counts failed parses. The third failure makes it 3 > 2 and ends the loop, so there are
		 // at most three attempts.
		 int readXmlError=0;
		 while(true){
			 try {  
				 // A new reader is built on each attempt, so nothing from a failed parse is
				 // reused.
				 SAXReader reader = new SAXReader();
				 //不加载外部实体和外部DTD
				 reader.setEntityResolver(new EntityResolver() {
					 public InputSource resolveEntity(String publicId, String systemId) {
						 return new InputSource(new StringReader(""));
					 }
				 });
				 return reader.read(new File(fileName));
			 } catch (DocumentException e) {  
				 readXmlError++;//读取异常次数  
				 if(readXmlError>2){//大于2次，抛异常  
					// Only the last failure's exception is wrapped and thrown.
					throw new DocumentException(e); 
				 }
			 }
		 }
	}
	/**
	 * 获取根节点
	 * @param doc
	 * @return
	 */
	public static Element getRootElement(Document doc){
		return doc.getRootElement();
	}

	/**
	 * 写XML文件
	 * @param document 文档对象
	 * @param pathName 文件路径
	 * @param encoding 编码格式
	 * @throws Exception
	 */
	public static void writer(Document document, String pathName,String encoding) throws Exception{
		XMLWriter xmlWriter = null;
		OutputFormat format = OutputFormat.createPrettyPrint();
		try{
			// An empty encoding keeps the format's default.
			if(!StringUtil.isEmpty(encoding)){
				format.setEncoding(encoding);
			}
			format.setNewlines(true);
			format.setIndent(true);
			xmlWriter = new XMLWriter(new FileOutputStream(pathName), format);
			xmlWriter.write(document);
		}catch(IOException e){
			throw e;
		}finally{
			if(xmlWriter!=null){
				// Closing the writer also closes the file stream it wraps.
				xmlWriter.close();
			}
		}
	}
}
