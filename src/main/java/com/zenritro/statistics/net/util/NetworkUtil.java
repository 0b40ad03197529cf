/*
 * Reports whether the device has a connected active network, returning false for a null context, a
 * missing connectivity service, no active network, or any exception thrown while asking.
 */
package com.zenritro.statistics.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helper.
 * 
 */
public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
