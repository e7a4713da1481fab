package com.symelio.dti.util;

import java.io.IOException;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * json转换工具类
 * 解析时能放进int的数字为Integer，数组为List，对象为Map。
 *
 */
public class JsonUtil {
	private static ObjectMapper mapper = new ObjectMapper();

	/**
	 * 对象转json
	 * @param obj
	 * @return
	 * @throws IOException
	 */
	public static String getJson(Object obj) throws IOException {
		return mapper.writeValueAsString(obj);
	}

	/**
	 * json转对象
	 * @param json
	 * @param clazz
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object getObj(String json, Class clazz) throws IOException {
		return mapper.readValue(json, clazz);
	}

	/**
	 * json转Map
	 * @param json
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getMap(String json) throws IOException {
		return mapper.readValue(json, Map.class);
	}
}
