/*
 * Converts bytes to UTF-8 text via TextUtil; null or empty input gives an empty string.
 */
package com.solrano.common.util;

/**
 * 返回内容转文本
 */
public class StringDecoder {

	public static String decode(byte[] data) {
		return TextUtil.toText(data);
	}
}
