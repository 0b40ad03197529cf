/*
 * Extra keys under which the host app passes its package name, sid, uid, lxt, nick, user face and
 * app name when starting the message service; sender and reader must use the same strings.
 */
package com.solrano.message.lexunframeservice.control;

/**
 * 启动消息服务时Intent中携带的应用及用户信息的键
 */
public class ServiceIntentKeys {
	public static final String KEY_PACKAGE_NAME = "apppackagename";
	public static final String KEY_APP_SID = "appsid";
	public static final String KEY_APP_UID = "appuid";
	public static final String KEY_LXT = "applxt";
	public static final String KEY_NICK = "appnick";
	public static final String KEY_USERFACE = "appuserface";
	public static final String KEY_APP_NAME = "appname";
}
