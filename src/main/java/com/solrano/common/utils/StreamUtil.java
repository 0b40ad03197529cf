/*
 * Reads an input stream into text by handing it to TextUtil.toText.
 */
package com.solrano.common.utils;

import com.solrano.common.util.TextUtil;

import java.io.InputStream;

/**
 * 读取输入流为文本
 */
public class StreamUtil {

	public static String getStreamString(InputStream in) {
		return TextUtil.toText(in);
	}
}
