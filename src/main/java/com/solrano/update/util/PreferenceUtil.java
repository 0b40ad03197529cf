/*
 * Thin static pass-through for string settings; reads and writes go straight to PrefsUtil, so
 * values and defaults follow its storage.
 */
package com.solrano.update.util;

import android.content.Context;

import com.solrano.common.util.PrefsUtil;

/**
 * 配置读写，交由PrefsUtil保存
 */
public class PreferenceUtil {

	public static String getString(Context context, String key, String defValue) {
		return PrefsUtil.getString(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PrefsUtil.putString(context, key, value);
	}
}
