/*
 * Forwards string and int reads and writes to fleamarket PrefUtil with the caller's context, key
 * and default, adding no storage or keys of its own.
 */
package com.solrano.common.util;

import android.content.Context;

import com.solrano.fleamarket.util.PrefUtil;

/**
 * 应用的共享配置，交由fleamarket.util.PrefUtil读写
 */
public class PrefsUtil {

	public static String getString(Context context, String key, String defValue) {
		return PrefUtil.getString(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PrefUtil.putString(context, key, value);
	}

	public static int getInt(Context context, String key, int defValue) {
		return PrefUtil.getInt(context, key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		PrefUtil.putInt(context, key, value);
	}

	/**
	 * Identical to putInt; both write through PrefUtil.putInt.
	 */
	public static void put(Context context, String key, int value) {
		PrefUtil.putInt(context, key, value);
	}
}
