/*
 * Holds outgoing message strings in a thread-safe queue and wakes the send thread after each push;
 * the most recently constructed queue becomes the static instance that getInstance returns.
 */
package com.solrano.message.frame.service;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 待发送的消息队列，放入后唤醒发送线程
 */
public class MessageQueue {
	private static MessageQueue instance;

	public final Queue<String> messages = new ConcurrentLinkedQueue<String>();
	private final SendThread sendThread;

	public MessageQueue(SendThread sendThread) {
		this.sendThread = sendThread;
		instance = this;
	}

	/**
	 * 服务最近创建的队列，服务未创建时为null
	 */
	public static MessageQueue getInstance() {
		return instance;
	}

	public void push(String message) {
		if (message == null) {
			return;
		}
		messages.add(message);
		if (sendThread != null) {
			synchronized (sendThread) {
				// Wakes only a thread already waiting on the send thread's monitor; otherwise the
				// notify is lost, but the message stays queued.
				sendThread.notify();
			}
		}
	}
}
