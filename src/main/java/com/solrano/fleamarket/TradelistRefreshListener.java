/*
 * Pull-to-refresh listener for the trade list. It stamps the pull header with the current date and
 * time, then starts a TradelistLoadTask, which reloads the list when it finishes.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 二级页面, 下拉刷新监听 */
class TradelistRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TradelistAct activity;
	
	TradelistRefreshListener(TradelistAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL shortens month and weekday names so the label stays compact.
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 开始执行异步加载任务
		new TradelistLoadTask(activity).execute();

	}
}
