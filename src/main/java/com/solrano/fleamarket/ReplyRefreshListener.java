/*
 * Handles a pull-to-refresh on the reply list. It stamps the loading header with the current date
 * and time. It then starts a RefreshHelper bound to the activity and its list, whose outcome goes
 * to ReplyRefreshCallback.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.RefreshHelper;

/**
 * 下拉刷新监听器，处理相关任务
 */
class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final ReplyActivity activity;

	/**
	 * 构造函数
	 * @param act 所属Activity
	 */
	ReplyRefreshListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// FORMAT_ABBREV_ALL abbreviates month and weekday names, keeping the label short.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		RefreshHelper task = new RefreshHelper(activity);
		task.setActivity(activity).setListView(activity.refreshList);
		// The callback is attached before start() so it is in place when the result arrives.
		task.setCallback(new ReplyRefreshCallback(this)).start();
	}
}
