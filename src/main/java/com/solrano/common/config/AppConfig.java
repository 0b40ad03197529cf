/*
 * Process-wide static state: login details, app settings and the application context. Other
 * classes read and write these fields directly without locking; only loadConfig is synchronized.
 * setContext must run before loadConfig, which copies saved login values into fields still at
 * their defaults and then rebuilds initData.
 */
package com.solrano.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.solrano.login.utils.LoginSession;

/**
 * 全局配置及当前登录用户的共享信息
 */
public class AppConfig {

	/** 当前登录用户id，0表示未登录 */
	public static int userId = 0;
	/** 登录凭证 */
	public static String lxt = "";
	/** 用户昵称 */
	public static String nick = "";
	/** 用户头像地址 */
	public static String avatar = "";
	/** 登录账号 */
	public static String account = "";
	public static String sid = "";
	public static String sessionId = "";
	public static int userKey = 0;

	/** 应用id */
	public static int appId = 103;
	public static String appKey = "";
	/** 渠道号 */
	public static String channel = "";
	/** 是否允许打开私信聊天，0为不允许 */
	public static int enabled = 1;
	/** 消息版块id */
	public static int MESSAGE_BOARD_ID = 0;
	/** 消息发送类型 */
	public static int sendType = 0;
	/** 图片保存目录（相对存储根目录） */
	public static String picDir = "solrano/pic";
	/** 最近一次加载的配置 */
	public static String initData = null;

	/** 应用上下文，由AppInitializer/CacheHelper设置 */
	static Context appContext = null;

	/**
	 * Keeps the application context rather than an Activity, falling back to the given context
	 * when it has none. A null argument leaves the old value.
	 */
	public static void setContext(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context
					.getApplicationContext() : context;
		}
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * 从已保存的登录信息中加载用户配置，已有的值不覆盖
	 */
	public static synchronized void loadConfig() {
		// With no context set yet there is no session to read, so nothing changes, not even
		// initData.
		if (appContext == null) {
			return;
		}
		LoginSession session = new LoginSession(appContext);
		if (session.isLoggedIn()) {
			// Values already in memory win over the saved session; userId counts as unset when it
			// is 0 or negative.
			if (userId <= 0) {
				userId = session.getUserId();
			}
			if (TextUtils.isEmpty(lxt)) {
				lxt = session.getLxt();
			}
			if (TextUtils.isEmpty(nick)) {
				nick = session.getNick();
			}
			if (TextUtils.isEmpty(avatar)) {
				avatar = session.getAvatar();
			}
		}
		// Rebuilt on every call that gets past the context check, even when logged out. For
		// example, userId 12 and nick abc give userid=12&nick=abc.
		initData = "userid=" + userId + "&nick=" + (nick == null ? "" : nick);
	}
}
