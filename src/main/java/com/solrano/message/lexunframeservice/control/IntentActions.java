/*
 * Holds action prefixes; a caller appends the host package name to build a full action.
 */
package com.solrano.message.lexunframeservice.control;

/**
 * 打开宿主应用界面的Action前缀，后接宿主应用包名
 */
public class IntentActions {
	public static final String topicDetail = "com.solrano.pmsg.topicdetail.";
	public static final String forumList = "com.solrano.pmsg.forumlist.";
	public static final String userZone = "com.solrano.pmsg.userzone.";
}
