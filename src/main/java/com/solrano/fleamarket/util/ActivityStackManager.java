package com.solrano.fleamarket.util;

import android.app.Activity;
import android.text.TextUtils;

import com.solrano.fleamarket.bean.RuntimeActInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A static registry of running activities, keyed by name, with at most one entry per name.
 */
public class ActivityStackManager {

	private static Map<String, RuntimeActInfo> activities = new HashMap<String, RuntimeActInfo>();

	public static void finishAll() {
		finishActivitiesByName(null);
	}

	/**
	 * Finishes the caller, then every registered activity, then ends the process with exitCode.
	 */
	public static void exitApp(Activity activity, int exitCode) {
		activity.finish();
		finishAll();
		System.exit(exitCode);
	}

	private static String currentActName = "";

	public static void setCurrentActName(String actName) {
		currentActName = actName;
	}

	public static void registerActivity(String actName, Activity activity) {
		// A later activity registered under a name already present is ignored, and the first one
		// stays.
		if (!activities.containsKey(actName)) {
			activities.put(actName, new RuntimeActInfo(actName, activity));
		}
	}

	public static void finishActivity(String actName) {
		try {
			// The entry is removed even if its activity is already finishing.
			RuntimeActInfo act = activities.remove(actName);
			if (act != null && act.act != null && !act.act.isFinishing()) {
				act.act.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void finishOtherActivities(String actName) {
		try {
			// Does nothing until setCurrentActName has set a non-empty name.
			if (activities == null || activities.size() <= 0 || TextUtils.isEmpty(currentActName)) {
				return;
			}

			// Names are collected first and removed after the loop, because removing from the map
			// while iterating values() would throw ConcurrentModificationException.
			List<String> finishActs = new ArrayList<String>();
			for (RuntimeActInfo item : activities.values()) {
				if (item != null) {
					try {
						if (!currentActName.equals(item.actname)) {
							if (item.act != null) {
								// Keeps both the current activity and the one named by actName.
								if (!item.actname.equals(actName)) {
									item.act.finish();
									finishActs.add(item.actname);
								}
							}
						}
					} catch (Exception e1) {

					}
				}
			}
			for (String item : finishActs) {
				try {
					if (!TextUtils.isEmpty(item)) {
						finishActivity(item);
					}
				} catch (Exception e1) {

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static android.app.Activity getActivity(String actName) {
		RuntimeActInfo actInfo = activities.get(actName);
		return actInfo != null ? actInfo.act : null;
	}

	/**
	 * A null or empty name finishes every registered activity. Unlike finishActivity, entries stay
	 * in the map.
	 */
	public static void finishActivitiesByName(String actName) {
		Set<String> keys = activities.keySet();
		for (String k : keys) {
			RuntimeActInfo actInfo = activities.get(k);
			if (actInfo == null || actInfo.act == null) {
				continue;
			}
			if (!TextUtils.isEmpty(actName)) {
				if (actInfo.actname.equals(actName)) {
					try {
						actInfo.act.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					actInfo.act.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
