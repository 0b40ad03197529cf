/*
 * Pull-to-refresh handler for TopicListLoader. It stamps the refresh header with the current date
 * and time, then runs a RefreshTask on the loader's refresh view. The task's RefreshCallback
 * resets the loader and reloads page one silently when it finishes.
 */
package com.solrano.fleamarket.adapter;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.RefreshTask;

class TopicRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicListLoader owner;

	TopicRefreshListener(TopicListLoader topicListLoader) {
		super();
		this.owner = topicListLoader;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {			
		// The label shows abbreviated date and time, formatted with the application context.
		String label = DateUtils.formatDateTime(
				this.owner.context.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		//执行刷新
		RefreshTask task = new RefreshTask(
				this.owner.activity);
		task.setContext(this.owner.context).setRefreshView(this.owner.refreshView);
		task.setListener(new RefreshCallback(this)).execute();
	}
}
