package com.solrano.message.lexunframeservice.control;

/**
 * 消息服务共用的常量
 */
public class ServiceConstants {
	/** 好友数据的ContentProvider授权前缀，后接应用包名 */
	public static final String AUTHORITY_PREFIX = "com.solrano.pmsg.friend.";
	/** 未读消息数变化的广播 */
	public static final String ACTION_UNREAD_COUNT = "com.android.solrano.pmsg.unread.count";
	/** 好友数据变化的广播，好友列表收到后重新加载 */
	public static final String ACTION_FRIEND_RELOAD = "com.android.solrano.pmsg.friend.reload";
	/** 精彩推送会话的对象id */
	public static final int PUSH_TOPIC_USERID = 1234567890;
}
