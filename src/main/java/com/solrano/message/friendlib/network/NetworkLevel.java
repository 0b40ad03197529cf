/*
 * Rates the current connection 200 on Wi-Fi and 50 otherwise, including when any lookup throws.
 */
package com.solrano.message.friendlib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkLevel {
	/**
	 * 获得网络等级
	 * 
	 * @return 200：WIFI 其他情况：50
	 */
	public int getNetworkLevel(Context context) {
		int level = 50;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo anw = connectivity.getActiveNetworkInfo();
			// 200 needs an available active network of Wi-Fi type and Wi-Fi info reported
			// available; with mobile data active, the result is 50.
			if (anw != null && anw.isAvailable()) {
				NetworkInfo info = connectivity
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info != null && info.isAvailable()
						&& anw.getType() == ConnectivityManager.TYPE_WIFI) {
					return 200;
				}
			}
		} catch (Exception e) {
		}
		return level;
	}
}
