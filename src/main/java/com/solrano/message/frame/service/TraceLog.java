/*
 * Logs trace text under one debug tag while enabled; null text is skipped.
 */
package com.solrano.message.frame.service;

import android.util.Log;

/**
 * 消息服务运行轨迹日志
 */
public class TraceLog {
	public static boolean enabled = true;

	public static void write(String text) {
		if (enabled && text != null) {
			Log.d("msgtrace", text);
		}
	}
}
