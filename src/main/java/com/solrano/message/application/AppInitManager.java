/*
 * Holds one shared instance that owns the map SDK manager and starts the app's background
 * messaging. getInstance creates the instance with the first context it is given and only fills in
 * a context later if the stored one is null. getMapManager builds the map manager on demand
 * through initMapManager, which uses the first non-empty key passed in, or else the map_key
 * default preference. scheduleRepeatAlarm sets a repeating wakeup alarm aimed at
 * SolranoMessageReceiver, then initialises MessageDb and asks MsgServiceControl to connect and
 * refresh.
 */
package com.solrano.message.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.mapapi.BMapManager;
import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.receiver.SolranoMessageReceiver;

public class AppInitManager {
	private Context context;

	/**
	 * Cached key for the map manager, empty until initMapManager receives a non-empty key or reads
	 * one from preferences; once it is set, later keys passed in are ignored.
	 */
	private String mapKey = "";

	public BMapManager mapManager = null;

	private AppInitManager(Context context) {
		this.context = context;
	}

	private static AppInitManager instance;

	/**
	 * Returns the one shared instance; a later call's context replaces the stored one only when
	 * the stored one is null, so otherwise the first caller's context is kept.
	 */
	public static AppInitManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppInitManager(context);
		} else {
			if (instance.context == null) {
				instance.context = context;
			}
		}
		return instance;
	}

	public BMapManager getMapManager() {
		// Recreate the manager when it is missing or has lost its context
		if (mapManager == null || mapManager.getContext() == null) {
			if (mapManager != null) {
				// A failed destroy is logged and ignored, so a replacement manager is still built.
				try {
					mapManager.destroy();
				} catch (Throwable e) {
					DebugLog.logException(e);
				}
			}
			// Passing the cached key means initMapManager reads preferences only if no key was
			// ever stored.
			initMapManager(mapKey);
		}
		return mapManager;
	}

	/**
	 * Key choice example: with mapKey empty and key "abc", mapKey becomes "abc", and a later call
	 * with "xyz" keeps "abc"; if both are empty, the map_key preference is read, defaulting to
	 * empty. Each call builds a new manager and overwrites the field.
	 */
	public BMapManager initMapManager(String key) {
		if (TextUtils.isEmpty(mapKey) && !TextUtils.isEmpty(key)) {
			mapKey = key;
		}
		if (TextUtils.isEmpty(mapKey)) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			mapKey = preferences.getString("map_key", "");
		}
		mapManager = new BMapManager(context);
		mapManager.init(mapKey, new MapGeneralListener());
		return mapManager;
	}

	public void setMapManager(BMapManager mapManager) {
		this.mapManager = mapManager;
	}

	public void scheduleRepeatAlarm() {
		// Any exception skips every later step, so a failed alarm setup also skips database init
		// and the service connection; the exception is only logged.
		try {
			Intent intent = new Intent(context, SolranoMessageReceiver.class);
			intent.setAction("com.android.solrano.pmsg.action.repeate");
			// The same request code and equal intent on each call give the same PendingIntent, so
			// setRepeating replaces the existing alarm instead of adding another.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context ,888,intent ,PendingIntent.FLAG_IMMUTABLE);
			// The first trigger is "now" on the elapsed-realtime clock that
			// ELAPSED_REALTIME_WAKEUP uses, so the first broadcast comes at once and wakes the
			// device.
			long firstTime = SystemClock.elapsedRealtime();
			AlarmManager am = (AlarmManager)(context.getSystemService(Context.ALARM_SERVICE));
			// Fires every two minutes
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 120000, pendingIntent);

			MessageDb.init(context);
			
			MsgServiceControl.getInstance(context).connectAndRefresh();
		} catch (Exception e) {
			DebugLog.logException(e);
		}

	}
}
