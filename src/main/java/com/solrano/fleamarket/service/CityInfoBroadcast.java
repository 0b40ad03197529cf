/*
 * Forwards a city update broadcast to a handler. Only the extra cityupdate equal to 1 (a missing
 * extra counts as 0) sends message 2, which starts a full city reload.
 */
package com.solrano.fleamarket.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class CityInfoBroadcast extends BroadcastReceiver {

	private Handler handler;

	public CityInfoBroadcast(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int updatecode = intent.getIntExtra("cityupdate", 0);
		if (updatecode == 1) {
			if (handler != null) {
				handler.obtainMessage(2).sendToTarget();
			}
		}
	}
}
