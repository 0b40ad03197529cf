/*
 * Receives the search list's last-item-visible event. The handler is empty, so reaching the bottom
 * starts no further search.
 */
package com.solrano.message.group;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滑倒列表底部事件
 */
class GroupSearchEndListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final GroupSearchAct activity;

	GroupSearchEndListener(GroupSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
	}
}
