/*
 * Turns response bytes into text via TextUtil.toText; null or empty input gives an empty string.
 */
package com.solrano.common.util;

/**
 * 返回内容转文本
 */
public class ContentUtil {

	public static String decode(byte[] data) {
		return TextUtil.toText(data);
	}
}
