/*
 * Runs the same friend search as InviteGroupSearchMoreRunnable but posts the page as message 13,
 * the code the handler treats as a list update. The paging fields are read when it runs, so
 * earlier changes to them take effect.
 */
package com.solrano.message.group;

import android.os.Message;

import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;

/**
 * 搜索好友后台线程
 */
class InviteGroupSearchRunnable implements Runnable {
	final InviteGroupAct activity;

	InviteGroupSearchRunnable(InviteGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FriendSearchPageBean page = activity.searchHelper.searchFriends(activity.keyword, activity.pageIndex, activity.pageSize, activity.pageCount);
		Message message = activity.handler.obtainMessage();
		message.obj = page;
		message.what = 13;// 更新listview
		activity.handler.sendMessage(message);
	}
}
