/*
 * Vibrates the shared helper's vibrator for one second each time the location SDK reports a notify
 * event.
 */
package com.solrano.fleamarket.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class LocationNotifyListener extends BDNotifyListener{
	LocationHelper activity;

	@Override
	public void onNotify(BDLocation mlocation, float distance) {
		activity.vibrator.vibrate(1000);
	}
}
