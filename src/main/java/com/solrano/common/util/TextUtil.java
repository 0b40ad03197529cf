/*
 * Reads streams fully into memory and decodes bytes as UTF-8, dropping a leading byte-order mark;
 * readBytes feeds toText(InputStream), and no method here closes the stream.
 */
package com.solrano.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 把服务器返回的字节转换为文本（UTF-8，去掉开头的BOM）
 */
public class TextUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String toText(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		int start = 0;
		// Skipping the three UTF-8 byte-order-mark bytes keeps that mark out of the returned text.
		if (data.length >= 3 && (data[0] & 0xff) == 0xef
				&& (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
			start = 3;
		}
		return new String(data, start, data.length - start, UTF8);
	}

	public static String toText(InputStream in) {
		if (in == null) {
			return "";
		}
		return toText(readBytes(in));
	}

	public static byte[] readBytes(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			DebugLog.logException(e);
			// Returning null on a read error tells failure apart from an empty stream, which
			// yields an empty array; toText then turns that null into an empty string.
			return null;
		}
		return out.toByteArray();
	}
}
