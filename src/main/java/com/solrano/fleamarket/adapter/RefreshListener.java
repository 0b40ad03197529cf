/*
 * Pull-to-refresh handler for the topic list: it sets the current date and time as the header's
 * last-updated label, then starts a RefreshTask that reloads the first page through the owning
 * controller.
 */
package com.solrano.fleamarket.adapter;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TopicListController owner;

	RefreshListener(TopicListController owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 显示最后更新的时间
		String label = DateUtils.formatDateTime(owner.context
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新控件显示文本
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 执行刷新任务
		new RefreshTask(owner).execute();
	}

}
