/*
 * Stores message notification switches and quiet-hours cut-off times in a SharedPreferences file
 * named after the given package, so each app keeps its own settings. Every getter and setter
 * reopens the file by name, and setters write with commit. isQuietNow combines the remind mode
 * with a stored cut-off time to decide whether the current minute lies in the quiet period that
 * runs until 08:00.
 */
package com.solrano.message.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 消息提醒设置，按应用包名分别保存。各开关0为开启；提醒时间为"时:分"
 */
public class MessageSettings {

	/**
	 * The file name is the package name plus _msg_settings, private to the app.
	 */
	private static SharedPreferences prefs(Context context, String packageName) {
		return context.getSharedPreferences(packageName + "_msg_settings", Context.MODE_PRIVATE);
	}

	/**
	 * An unset switch reads as 0, which by the class rule means on.
	 */
	private static int get(Context context, String packageName, String key) {
		return prefs(context, packageName).getInt(key, 0);
	}

	private static void set(int value, Context context, String packageName, String key) {
		// commit writes synchronously on the calling thread; its returned success flag is not
		// used.
		prefs(context, packageName).edit().putInt(key, value).commit();
	}

	public static int getSoundState(Context context, String packageName) {
		return get(context, packageName, "sound");
	}

	public static void setSoundState(int value, Context context, String packageName) {
		set(value, context, packageName, "sound");
	}

	public static int getShakeState(Context context, String packageName) {
		return get(context, packageName, "shake");
	}

	public static void setShakeState(int value, Context context, String packageName) {
		set(value, context, packageName, "shake");
	}

	/** 通知中显示消息内容 */
	public static int getContentState(Context context, String packageName) {
		return get(context, packageName, "content");
	}

	public static void setContentState(int value, Context context, String packageName) {
		set(value, context, packageName, "content");
	}

	/** 好友消息提醒 */
	public static int getFriendMsgState(Context context, String packageName) {
		return get(context, packageName, "friendmsg");
	}

	public static void setFriendMsgState(int value, Context context, String packageName) {
		set(value, context, packageName, "friendmsg");
	}

	/** 群消息提醒 */
	public static int getGroupMsgState(Context context, String packageName) {
		return get(context, packageName, "groupmsg");
	}

	public static void setGroupMsgState(int value, Context context, String packageName) {
		set(value, context, packageName, "groupmsg");
	}

	/** 无图模式：0为开启，聊天中的图片不自动加载 */
	public static int getNoImageState(Context context, String packageName) {
		// Unlike the other switches this one defaults to 1, so no-image mode starts off.
		return prefs(context, packageName).getInt("noimage", 1);
	}

	public static void setNoImageState(int value, Context context, String packageName) {
		set(value, context, packageName, "noimage");
	}

	/** 0 全天提醒；1 按时间段：夜间免打扰 */
	public static int getRemindState(Context context, String packageName) {
		return get(context, packageName, "remind");
	}

	public static void setRemindState(int value, Context context, String packageName) {
		set(value, context, packageName, "remind");
	}

	/** 声音提醒的截止时间，之后到早上8点不响铃 */
	public static String getVoiceRemindTime(Context context, String packageName) {
		// The default "22:0" has an unpadded minute; isQuietNow parses it as 22*60+0 = 1320.
		return prefs(context, packageName).getString("voicetime", "22:0");
	}

	public static void setVoiceRemindTime(String value, Context context, String packageName) {
		prefs(context, packageName).edit().putString("voicetime", value).commit();
	}

	/** 振动提醒的截止时间，之后到早上8点不振动 */
	public static String getShakeRemindTime(Context context, String packageName) {
		return prefs(context, packageName).getString("shaketime", "22:0");
	}

	public static void setShakeRemindTime(String value, Context context, String packageName) {
		prefs(context, packageName).edit().putString("shaketime", value).commit();
	}

	/**
	 * 按时间段提醒时，现在是否在某个截止时间之后的免打扰时段（到早上8点）
	 */
	public static boolean isQuietNow(Context context, String packageName, String time) {
		// In all-day mode (0) or with a null time there is never a quiet period.
		if (getRemindState(context, packageName) == 0 || time == null) {
			return false;
		}
		String[] ts = time.split(":");
		// Anything but exactly two parts, such as "22" or "22:0:0", is treated as not quiet.
		if (ts.length != 2) {
			return false;
		}
		try {
			int end = Integer.parseInt(ts[0]) * 60 + Integer.parseInt(ts[1]);
			Calendar now = Calendar.getInstance();
			int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			// The window wraps past midnight: with end 1320 (22:00), 23:15 gives 1395 >= 1320 and
			// 07:59 gives 479 < 480, both quiet, while 12:00 gives 720 and is not.
			return minutes >= end || minutes < 8 * 60;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
