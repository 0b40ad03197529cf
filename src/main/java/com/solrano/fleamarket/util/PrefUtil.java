/*
 * Reads and writes typed values in the app's default SharedPreferences. Every call resolves the
 * preferences through prefs from the application context, so any Context can be passed. The short
 * get/put overloads and setFlag only forward to the typed methods.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 保存在默认 SharedPreferences 中的设置项
 */
public class PrefUtil {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static int get(Context context, String key, int defValue) {
		return getInt(context, key, defValue);
	}

	public static String get(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static boolean put(Context context, String key, String value) {
		return putString(context, key, value);
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException instead of
	 * returning defValue; the same holds for every getter here.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		// commit writes synchronously and returns true only if the new value was stored; each put
		// method here behaves the same way.
		return prefs(context).edit().putInt(key, value).commit();
	}

	/** 标记某个提示已显示过 */
	public static boolean setFlag(Context context, String key, int value) {
		return putInt(context, key, value);
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		return prefs(context).edit().putLong(key, value).commit();
	}

	public static float getFloat(Context context, String key, float defValue) {
		return prefs(context).getFloat(key, defValue);
	}

	public static boolean putFloat(Context context, String key, float value) {
		return prefs(context).edit().putFloat(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean putString(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}
}
