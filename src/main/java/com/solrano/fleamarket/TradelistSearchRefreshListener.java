/*
 * Pull-to-refresh listener for the search list. It sets the header's last-updated label to the
 * current date and time, then starts a TradelistSearchLoadTask to refresh the list.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 二级页面, 下拉刷新监听 */
class TradelistSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TradelistSearchAct activity;
	
	TradelistSearchRefreshListener(TradelistSearchAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label follows the device's locale and time settings through DateUtils.
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 开始执行异步加载任务
		new TradelistSearchLoadTask(activity).execute();

	}
}
