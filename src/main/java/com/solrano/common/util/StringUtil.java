/*
 * Blank-string checks, byte-to-text conversion through TextUtil, and query-string parsing into a
 * map.
 */
package com.solrano.common.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String asString(byte[] data) {
		return TextUtil.toText(data);
	}

	/**
	 * 解析链接中的参数，如 a.aspx?head=1&id=2 得到 {head=1, id=2}
	 */
	public static Map<String, String> parseUrlParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (isEmpty(url)) {
			return params;
		}
		// Without a question mark the whole string is parsed as the query, so head=1 alone yields
		// {head=1}.
		String query = url;
		int index = url.indexOf('?');
		if (index >= 0) {
			query = url.substring(index + 1);
		}
		// The fragment is cut off, so id=2#top gives id=2.
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			// A pair with no equals sign maps to an empty value; only values are URL-decoded, and
			// a repeated key keeps its last value.
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			try {
				// Decoding turns + into a space; a malformed escape throws, is logged, and the raw
				// value is kept.
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			params.put(key, value);
		}
		return params;
	}
}
