/*
 * Writes message service errors to the Android log at warning level, skipping null text.
 */
package com.solrano.message.frame.service;

import android.util.Log;

/**
 * 消息服务错误日志
 */
public class ErrorLog {
	public static void write(String text) {
		if (text != null) {
			Log.w("msgerror", text);
		}
	}
}
