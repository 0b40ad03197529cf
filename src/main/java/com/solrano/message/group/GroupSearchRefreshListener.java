/*
 * On pull-to-refresh, sets the last-updated label to the current date and time. It then searches
 * again using the current text of the search box, or an empty name when there is no box.
 */
package com.solrano.message.group;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉事件
 */
class GroupSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final GroupSearchAct activity;

	GroupSearchRefreshListener(GroupSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		String groupName = "";
		if (activity.searchEdit != null) {
			groupName = activity.searchEdit.getText().toString();
		}
		// When there are no more results, no search is started, so the refresh indicator is closed
		// directly here.
		if (activity.hasMore) {
			activity.search(groupName);
		} else {
			activity.refreshListView.onRefreshComplete();
		}
	}
}
