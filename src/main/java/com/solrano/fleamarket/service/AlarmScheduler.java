/*
 * Schedules a repeating wake-up alarm that starts the app's service action every five minutes,
 * building one PendingIntent per scheduler and reusing it.
 */
package com.solrano.fleamarket.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrano.lexunlottery.util.CommonUtils;

public class AlarmScheduler {

	AlarmManager alarmManager;

	PendingIntent pendingIntent;

	public static String action = null;

	public void startAlarm(Context context) {
		Log.v("msg", "startAlarm....................");
		// The context is cast to Activity, so callers must pass an Activity.
		action = CommonUtils.getServiceAction((Activity) context);
		if (pendingIntent == null) {
			Intent intent = new Intent(action);
			// Services only start from explicit intents, so the app's own package is named.
			intent.setPackage(context.getPackageName());
			pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		}
		if (alarmManager == null) {
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		}
		// Cancelling first leaves a single repeating alarm however often this is called. The first
		// run fires at once, then every 5*60*1000 = 300000 ms.
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 5 * 60 * 1000, pendingIntent);
	}
}
