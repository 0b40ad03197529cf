/*
 * Callback contract for received server messages and connection open and close events.
 */
package com.solrano.message.frame.service;

/**
 * 消息池的监听：收到服务器的消息，连接建立与关闭
 */
public interface SocketListener {
	void onMessageReceived(String message);

	void onConnected(String reason);

	void onClosed(String reason);
}
