/*
 * Reloads the winners list from the first page when the user pulls down. onRefresh stamps the
 * header with the current time, then runs a LogLoadTask. Its callback fetches page 1 off the main
 * thread, and back on the main thread it replaces the activity's awardLogs and resets the paging
 * state. The activity's loading, page, noMore, awardLogs, adapter and handler fields are shared
 * with the rest of the activity, and ScrollLoadListener reads loading before it starts its own
 * load.
 */
package com.solrano.lexunlottery;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.jsonbean.AwardLogJsonBean;
import com.solrano.lexunlottery.task.LogLoadTask;
import com.solrano.lexunlottery.task.TaskCallback2;

import java.util.List;

/**
 * 获奖名单的下拉刷新: 重新读取第1页并替换列表。
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final AwardRecordActivity activity;

	PullRefreshListener(AwardRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		// The abbreviated date and time of this refresh, shown as the header's last-updated label.
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		LogLoadTask loadTask = new LogLoadTask(activity);
		loadTask.setActivity(activity).setRefreshView(activity.refreshList);
		loadTask.setCallback(new TaskCallback2() {
			List<AwardLogBean> logList;

			@Override
			public void runInBackground() {
				// A null result, a result code other than 1 or a null list leaves logList null, so
				// onFinish keeps the entries already shown.
				AwardLogJsonBean result = AwardApi.getAwardLogs(activity.activityId, 1, activity.pageSize, 1);
				if (result != null && result.result == 1 && result.list != null) {
					logList = result.list;
				}
			}

			@Override
			public void onFinish() {
				activity.loading = false;
				if (logList != null) {
					// Page 1 is now loaded, so the next load asks for page 2. A short page, for
					// example 7 entries with pageSize 10, sets noMore.
					activity.page = 2;
					activity.noMore = logList.size() < activity.pageSize;
					activity.awardLogs.clear();
					activity.awardLogs.addAll(logList);
					activity.adapter.notifyDataSetChanged();
				}
				// Sent even when the fetch failed, so AwardRecordHandler checks again whether the
				// list is empty and shows or hides the empty view.
				activity.handler.sendEmptyMessage(10);
			}
		}).execute();
	}
}
