/*
 * Forwards to DebugLog, so all output obeys its isDebug switch; print logs at info level, and both
 * exception methods log at error level.
 */
package com.solrano.common.util;

import android.app.Activity;

/**
 * 日志输出，交由DebugLog处理
 */
public class LogUtil {

	public static void log(String msg) {
		DebugLog.log(msg);
	}

	public static void log(Activity activity, String msg) {
		// A null activity drops the prefix; otherwise an activity class named MainAct and the
		// message hi give MainAct: hi.
		DebugLog.log((activity == null ? "" : activity.getClass().getSimpleName() + ": ") + msg);
	}

	public static void print(String msg) {
		DebugLog.logMessage(msg);
	}

	public static void logError(Exception e) {
		DebugLog.logError(e);
	}

	public static void printException(Exception e) {
		DebugLog.logException(e);
	}
}
