/*
 * Gates Android logging behind the shared isDebug switch under one tag, sending messages to debug,
 * info or error level; a null message prints as the text null.
 */
package com.solrano.common.util;

import android.util.Log;

/**
 * 调试日志，isDebug为false时不输出
 */
public class DebugLog {

	/**
	 * Public and mutable, so setting it false anywhere silences every method in this class at
	 * once.
	 */
	public static boolean isDebug = true;

	private static final String TAG = "solrano";

	public static void log(String msg) {
		if (isDebug) {
			Log.d(TAG, msg == null ? "null" : msg);
		}
	}

	public static void log(Throwable e) {
		if (isDebug && e != null) {
			Log.d(TAG, e.toString(), e);
		}
	}

	/**
	 * Throwables go to the overload that keeps the stack trace; anything else, including null,
	 * becomes String.valueOf text.
	 */
	public static void log(Object obj) {
		if (obj instanceof Throwable) {
			log((Throwable) obj);
		} else {
			log(String.valueOf(obj));
		}
	}

	public static void logMessage(String msg) {
		if (isDebug) {
			Log.i(TAG, msg == null ? "null" : msg);
		}
	}

	public static void logException(Throwable e) {
		if (isDebug && e != null) {
			Log.e(TAG, e.toString(), e);
		}
	}

	public static void logError(Throwable e) {
		logException(e);
	}

	public static void logError(String msg) {
		if (isDebug) {
			Log.e(TAG, msg == null ? "null" : msg);
		}
	}
}
