/*
 * Serializes an object through JsonParser's shared Gson instance, with no error handling of its
 * own.
 */
package com.solrano.common.util;

/**
 * JSON生成，交由JsonParser处理
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return JsonParser.toJson(obj);
	}
}
