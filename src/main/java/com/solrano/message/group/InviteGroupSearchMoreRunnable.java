/*
 * Fetches a page of friend search results using the activity's keyword and paging fields as they
 * stand at run time. It runs on the calling thread, then posts the page to the handler as message
 * 14, the code for more results, as opposed to 13.
 */
package com.solrano.message.group;

import android.os.Message;

import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;

class InviteGroupSearchMoreRunnable implements Runnable {
	final InviteGroupAct activity;

	InviteGroupSearchMoreRunnable(InviteGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FriendSearchPageBean page = activity.searchHelper.searchFriends(activity.keyword, activity.pageIndex, activity.pageSize, activity.pageCount);
		Message message = activity.handler.obtainMessage();
		message.obj = page;
		message.what = 14;// 分页加载更多线程
		activity.handler.sendMessage(message);
	}
}
