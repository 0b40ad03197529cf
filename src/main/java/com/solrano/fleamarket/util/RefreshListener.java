/*
 * Handles a pull on a TopicListController's list. It stamps the pull-down header with the current
 * date and time, then runs a LogLoadTask whose RefreshCallback reloads the first page when the
 * task finishes.
 */
package com.solrano.fleamarket.util;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.LogLoadTask;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final TopicListController owner;

	RefreshListener( TopicListController owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onRefresh( PullToRefreshBase<ListView> refreshView )
	{
		String label = DateUtils.formatDateTime(owner.activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		LogLoadTask loadTask = new LogLoadTask(owner.activity);
		loadTask.setContext(owner.activity).setRefreshView(owner.refreshView);
		// The callback receives this listener and reaches the controller through its owner field.
		loadTask.setCallback(new RefreshCallback(this)).execute();
	}
}
