/*
 * Wraps one shared Gson instance; parsing returns null for null, empty or unparsable input and
 * logs the error, while toJson serializes directly.
 */
package com.solrano.common.util;

import com.google.gson.Gson;

/**
 * JSON解析与生成（Gson），解析失败返回null
 */
public class JsonParser {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	public static <T> T parse(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
