/*
 * Process-wide map from a screen's tag to its live Activity, created lazily; every access is
 * synchronized on the single instance.
 */
package com.solrano.sendtopic.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录存活中的界面，键为界面的 TAG。
 */
public class ActivityRegistry {
	private static ActivityRegistry instance;
	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	public static synchronized ActivityRegistry getInstance() {
		if (instance == null) {
			instance = new ActivityRegistry();
		}
		return instance;
	}

	public synchronized void register(String tag, Activity activity) {
		// Registering an existing tag replaces the activity stored earlier.
		activities.put(tag, activity);
	}

	public synchronized void unregister(String tag) {
		activities.remove(tag);
	}
}
