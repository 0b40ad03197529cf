/*
 * Forwards string and int writes unchanged to PrefsUtil and adds no keys or defaults of its own.
 */
package com.solrano.login.utils;

import android.content.Context;

import com.solrano.common.util.PrefsUtil;

/**
 * 登录模块的配置读写，交由PrefsUtil保存
 */
public class PreferenceUtils {

	public static void putString(Context context, String key, String value) {
		PrefsUtil.putString(context, key, value);
	}

	public static void putInt(Context context, String key, int value) {
		PrefsUtil.putInt(context, key, value);
	}
}
