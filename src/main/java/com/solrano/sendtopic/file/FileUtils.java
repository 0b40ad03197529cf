/*
 * String helpers for slash-separated paths that never touch the file system.
 */
package com.solrano.sendtopic.file;

import android.text.TextUtils;

/**
 * 路径工具。
 */
public class FileUtils {

	/**
	 * 路径的最后一段，如 "/mnt/sdcard/a.jpg" 得 "a.jpg"；末尾的 "/" 不算。
	 */
	public static String getNameFromPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		String p = path;
		// Trailing slashes are trimmed but a lone "/" is kept, so "/mnt/" gives "mnt" and "/"
		// gives "/".
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		int pos = p.lastIndexOf('/');
		return pos >= 0 && pos < p.length() - 1 ? p.substring(pos + 1) : p;
	}

	public static String getFileName(String path) {
		return getNameFromPath(path);
	}

	/**
	 * 上级目录，如 "/mnt/sdcard/a.jpg" 得 "/mnt/sdcard"；没有上级时为 ""。
	 */
	public static String getParentPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		int pos = path.lastIndexOf('/');
		if (pos > 0) {
			return path.substring(0, pos);
		}
		// For example, "/a" gives "/", and "a", with no slash, gives "".
		return pos == 0 ? "/" : "";
	}
}
