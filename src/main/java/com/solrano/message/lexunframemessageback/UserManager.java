/*
 * Holds the current user id in one process-wide instance, starting at -1; every accessor is
 * synchronized. `release` resets the id and drops the instance, so the next `getInstance` builds a
 * fresh one with -1.
 */
package com.solrano.message.lexunframemessageback;

import android.content.Context;

/**
 * 消息服务当前的用户；接收到的消息都存到这个用户名下
 */
public class UserManager {
	private static UserManager instance;
	private Context context;
	private int userId = -1;

	private UserManager(Context context) {
		this.context = context;
	}

	public static synchronized UserManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 换了用户时清掉该用户之外的会话状态，并通知界面刷新未读数
	 */
	public synchronized void setUserId(int userId) {
		if (this.userId != userId) {
			this.userId = userId;
			// A change to an id of 0 or less, such as the -1 set on an offline notice, updates the
			// field without requesting an unread-count refresh.
			if (userId > 0) {
				com.solrano.message.lexunframeservice.control.MsgServiceControl.getInstance(context).refreshUnreadCount();
			}
		}
	}

	public synchronized int getUserId() {
		return userId;
	}

	public synchronized void release() {
		userId = -1;
		instance = null;
	}
}
