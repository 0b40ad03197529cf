/*
 * On every pull, starts a new GroupHotLoadTask for the activity, which owns the list and the
 * paging state.
 */
package com.solrano.message.group;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉加载下一页热门群
 */
class GroupHotRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final GroupHotAct activity;

	GroupHotRefreshListener(GroupHotAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		new GroupHotLoadTask(activity).execute(0);
	}
}
