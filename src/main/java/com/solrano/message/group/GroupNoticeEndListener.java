/*
 * Receives the notice list's last-item-visible event. The handler is empty, so reaching the bottom
 * of the list starts no load.
 */
package com.solrano.message.group;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滑倒列表底部事件
 */
class GroupNoticeEndListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final GroupNoticeCenter activity;

	GroupNoticeEndListener(GroupNoticeCenter activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
	}
}
