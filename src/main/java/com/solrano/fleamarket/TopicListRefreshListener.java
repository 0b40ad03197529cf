/*
 * On pull-to-refresh, stamps the header's last-updated label with the current date and time and
 * starts a TopicListLoadTask for TopicListActivtiy.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新事件
 * 
 */
class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 更新刷新时间
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A new task is built for each pull because an AsyncTask instance can be executed only
		// once.
		TopicListLoadTask task = new TopicListLoadTask(activity);
		task.execute();
	}

	TopicListRefreshListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;
}
