/*
 * String helpers: a blank check that treats null and whitespace-only text as empty, and an id made
 * from a random UUID.
 */
package com.symelio.dti.util;

import java.util.UUID;

/**
 * 字符串工具类
 *
 */
public class StringUtil {
	/**
	 * null或去掉首尾空白后为空串时返回true
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().equals("");
	}

	/**
	 * 生成新的唯一id（32位，不含"-"）
	 * @return
	 */
	public static String getGeneralId() {
		// Removing the four hyphens leaves the 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
