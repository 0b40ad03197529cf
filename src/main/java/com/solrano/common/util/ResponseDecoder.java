/*
 * Turns byte responses into BOM-free UTF-8 text via TextUtil; string responses are trimmed, and
 * null becomes an empty string.
 */
package com.solrano.common.util;

/**
 * 返回内容转文本
 */
public class ResponseDecoder {

	public static String decode(byte[] data) {
		return TextUtil.toText(data);
	}

	public static String decode(String text) {
		return text == null ? "" : text.trim();
	}
}
