/*
 * Adds whole-file text reading to the statistics library's FileUtils; readText reads all bytes
 * through TextUtil and decodes them as UTF-8 without a BOM.
 */
package com.solrano.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件读写：createFile、writeText沿用统计库的实现，readText读取整个文件为文本
 */
public class FileUtils extends com.zenritro.statistics.file.FileUtils {

	/**
	 * 读取文件内容（UTF-8），文件不存在或读取失败返回null
	 */
	public static String readText(File file) {
		// A null path or a directory returns null before any stream opens.
		if (file == null || !file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = TextUtil.readBytes(in);
			// readBytes gives null on a read error, which maps to null here; an empty file gives
			// an empty string.
			return data == null ? null : TextUtil.toText(data);
		} catch (IOException e) {
			DebugLog.logException(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					DebugLog.logException(e);
				}
			}
		}
	}
}
