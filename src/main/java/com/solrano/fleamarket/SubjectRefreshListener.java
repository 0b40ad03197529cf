/*
 * On pull-to-refresh, stamps the header with the current date and time, then runs a LogLoadTask
 * bound to SubjectActivity and its refresh list. The reload itself is done in
 * SubjectRefreshCallback.onConfirm.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.LogLoadTask;

/**
 * 下拉刷新事件
 * 
 */
class SubjectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 更新刷新时间
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		LogLoadTask task = new LogLoadTask(activity);
		// The refresh view handed to the task is activity.refreshList, not the refreshView
		// argument.
		task.setActivity(activity).setRefreshView(activity.refreshList);
		task.setListener(new SubjectRefreshCallback(this)).exec();
	}

	SubjectRefreshListener(SubjectActivity activity) {
		this.activity = activity;
	}

	final SubjectActivity activity;
}
