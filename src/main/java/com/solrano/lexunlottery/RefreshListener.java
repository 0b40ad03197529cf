/*
 * Pull-to-refresh handler for the record list. It stamps the header with the current date and
 * time. It then runs LogLoadTask for the activity and its list view with LoadLogTaskCallback,
 * which reloads the first page.
 */
package com.solrano.lexunlottery;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.LogLoadTask;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final LotteryRecordActivity activity;

	RefreshListener(LotteryRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		// Abbreviated date and time of this refresh, shown as the header's last-updated label.
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		LogLoadTask loadTask = new LogLoadTask(activity);
		loadTask.setActivity(activity).setRefreshView(activity.refreshListView);
		loadTask.setCallback(new LoadLogTaskCallback(RefreshListener.this)).execute();
	}

}
