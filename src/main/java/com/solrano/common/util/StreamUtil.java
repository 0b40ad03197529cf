/*
 * Reads the whole stream as UTF-8 text via TextUtil without closing it.
 */
package com.solrano.common.util;

import java.io.InputStream;

/**
 * 读取输入流为文本
 */
public class StreamUtil {

	public static String readString(InputStream in) {
		return TextUtil.toText(in);
	}
}
