/*
 * On a pull-to-refresh gesture, stamps the refresh header with the current date and time and
 * starts a LoadTopicTask to reload the hot topic list.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotTopicRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final HotTopicAct activity;

	HotTopicRefreshListener(HotTopicAct act) {
		super();
		activity = act;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The format flags are passed to DateUtils.formatDateTime as a raw int.
		String s = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(), 524305);
		// Each pull creates a new task, because an AsyncTask can be executed only once.
		refreshView
				.getLoadingLayoutProxy()
				.setLastUpdatedLabel(s);
		(new LoadTopicTask(activity))
				.execute(new Void[0]);
	}
}
