/*
 * Reacts to a connectivity change by refreshing the service's network state, and to screen-on by
 * setting the screen flag and waking the heartbeat thread; other actions are ignored.
 */
package com.solrano.message.frame.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络变化时更新服务的网络状态（有网络时唤醒心跳线程去重连）；亮屏时也唤醒心跳线程
 */
class NetworkReceiver extends BroadcastReceiver {
	final CSolranoCommService service;

	NetworkReceiver(CSolranoCommService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			TraceLog.write("NetworkReceiver:网络变化");
			service.initNetworkState(context);
			// With no network the connection flag is cleared, so the heartbeat loop reconnects on
			// its next pass.
			if (service.networkState == service.networkNone) {
				service.socketConnected = false;
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			service.screenOn = true;
			service.notifyPlusThread();
		}
	}
}
