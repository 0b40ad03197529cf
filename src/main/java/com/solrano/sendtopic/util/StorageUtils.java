/*
 * Helpers for the external storage root and for checking that a path exists.
 */
package com.solrano.sendtopic.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 存储卡路径。
 */
public class StorageUtils {

	/**
	 * 存储卡根目录，以 "/" 结尾。
	 */
	public static String getCacheRoot() {
		// Ends with the separator, so callers can append a file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public static boolean isValidPath(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}
}
