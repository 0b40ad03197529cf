/*
 * On pull-to-refresh, writes the current date and time into the header's last-updated label, then
 * runs a SearchIndexRefreshTask for SearchIndexAct.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchIndexRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final SearchIndexAct searchIndexAct;

	/**
	 * 初始化
	 */
	SearchIndexRefreshListener(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(searchIndexAct
			.getApplicationContext(), System.currentTimeMillis(),
			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// A new task object is made per refresh, since an AsyncTask instance can be executed only
		// once.
		new SearchIndexRefreshTask(searchIndexAct).execute();
	}

}
