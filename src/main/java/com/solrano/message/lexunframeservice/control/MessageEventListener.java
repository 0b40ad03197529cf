/*
 * Callback interface for message service events; most methods take the pushed JSON text, while
 * onUnreadChanged gets a session id, its unread count and a message.
 */
package com.solrano.message.lexunframeservice.control;

/**
 * 消息服务事件监听，参数为服务器推送的json内容
 */
public interface MessageEventListener {
	void onAccountUpdate(String json);

	void onErrorReport(String json);

	void onFriendUpdate(String json);

	void onGroupMessage(String json);

	void onMessageReceived(String json);

	void onNoticeUpdate(String json);

	void onSessionUpdate(String json);

	void onStateUpdate(String json);

	void onUnreadChanged(int sessionId, int unread, String message);
}
