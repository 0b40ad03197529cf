/*
 * Click handler that calls loadHistoryAsync, then empties the in-memory search records, refreshes
 * the history list and hides its footer.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchHistoryClearClickListener implements View.OnClickListener
{
	final SearchIndexAct searchIndexAct;

	SearchHistoryClearClickListener(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	/**
	 * 清除搜索历史记录
	 */
	@Override
	public void onClick(View v)
	{
		searchIndexAct.loadHistoryAsync();
		searchIndexAct.searchRecords.clear();
		searchIndexAct.historyAdapter.notifyDataSetChanged();
		searchIndexAct.historyFooter.setVisibility(View.GONE);
	}
}
