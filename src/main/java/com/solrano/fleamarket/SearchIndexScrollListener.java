/*
 * Pages search results: when scrolling stops with the last row visible and no search is running,
 * it raises pageIndex and loads results.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class SearchIndexScrollListener implements AbsListView.OnScrollListener
{
	final SearchIndexAct searchIndexAct;

	SearchIndexScrollListener(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			// 不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (view.getLastVisiblePosition() == view.getCount() - 1)
				{
					Log.v(searchIndexAct.logTag, "滚到了最底部,可以读取数据了");
					// SearchTopicCallback clears isSearching only when hasMore is false.
					if (!searchIndexAct.isSearching)
					{
						// Raised before loadSearchResults so the request asks for the next page,
						// e.g. 1 becomes 2.
						searchIndexAct.pageIndex = searchIndexAct.pageIndex + 1;
						searchIndexAct.loadSearchResults();
					}
				}
				break;
		default:
			// 滚动时
			break;
		}
	}
}
