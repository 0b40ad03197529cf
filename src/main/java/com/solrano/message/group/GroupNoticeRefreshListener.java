/*
 * On pull-to-refresh, sets the header's last-updated label to the current date and time in
 * abbreviated form. It then starts a GroupNoticeLoadTask, whose request depends on the activity's
 * reload and hasMore flags; that task never reads the Integer argument.
 */
package com.solrano.message.group;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉事件
 */
class GroupNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final GroupNoticeCenter activity;

	GroupNoticeRefreshListener(GroupNoticeCenter activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		new GroupNoticeLoadTask(activity).execute(new Integer[]{0});
	}
}
