/*
 * Hides the progress layout only when the activity already holds at least one friend; otherwise
 * the progress stays visible.
 */
package com.solrano.message.friend.activity;

import android.view.View;

/**
 * 后台同步好友期间，已显示出好友时收起进度；没有好友时保留进度，等同步完成的广播重新加载
 */
class DelayedHideRunnable implements Runnable {
	final FriendListActivity activity;

	DelayedHideRunnable(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.friendList != null && activity.friendList.size() > 0) {
			activity.progressLayout.setVisibility(View.GONE);
		}
	}
}
