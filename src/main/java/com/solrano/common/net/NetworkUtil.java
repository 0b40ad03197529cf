/*
 * Delegates the connectivity check to the util-package NetworkUtil and opens the system wireless
 * settings screen.
 */
package com.solrano.common.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.solrano.common.util.DebugLog;

/**
 * 网络状态及网络设置
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return com.solrano.common.util.NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 打开系统的网络设置界面
	 */
	public static void setNetwork(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			// A missing settings screen or any other launch failure is only logged.
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
