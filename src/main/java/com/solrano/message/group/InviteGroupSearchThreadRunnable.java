/*
 * Performs the same search as InviteGroupSearchRunnable but reaches the activity through the click
 * listener that started it. The search runs on this thread, and the resulting page is handed back
 * through the activity's handler as message 13.
 */
package com.solrano.message.group;

import android.os.Message;

import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;

/**
 * 搜索好友后台线程
 */
class InviteGroupSearchThreadRunnable implements Runnable {

	final InviteGroupSearchClickListener listener;
	InviteGroupSearchThreadRunnable(InviteGroupSearchClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		FriendSearchPageBean page = listener.activity.searchHelper.searchFriends(
				listener.activity.keyword, listener.activity.pageIndex, listener.activity.pageSize, listener.activity.pageCount);
		Message message = listener.activity.handler.obtainMessage();
		message.obj = page;
		message.what = 13;// 更新listview
		listener.activity.handler.sendMessage(message);
	}
}
