package com.symelio.dti.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件工具类
 *
 */
public class FileUtil {
	/**
	 * 以字节方式读取整个文件，文件不存在时抛出异常
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static byte[] readFileByBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
