/*
 * Pull-to-refresh handler for TopicsListAct. It stamps the header's last-updated label with the
 * current date and time, then starts a TopicsListLoadTask. That task ends the refresh and either
 * reloads or reports being offline.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicsListAct activity;

	TopicsListRefreshListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 自定义任务 Do work to refresh the list here.
		new TopicsListLoadTask(activity).execute();
	}

}
