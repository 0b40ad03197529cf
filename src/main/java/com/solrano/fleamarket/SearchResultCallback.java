/*
 * Shows a page of club search results in SearchAct: the first page builds the adapter and later
 * pages append to it. Empty pages show the server message when errortype is positive, otherwise a
 * not-found text.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.ClubListAdapter;
import com.solrano.fleamarket.task.ClubListCallback;
import com.solrano.sjgslib.pagebean.ClubListPageBean;

/**
 * 关键词搜索结果回调
 */
class SearchResultCallback implements ClubListCallback
{
	final SearchAct searchAct;

	SearchResultCallback(SearchAct act)
	{
		super();
		searchAct = act;
	}

	@Override
	public void onSearchResult(ClubListPageBean result)
	{
		if (result == null)
		{
			searchAct.showErrorText("抱歉,没有找到记录");
		}
		else if (result.list != null && result.list.size() > 0)
		{
			// SearchSubmitClickListener nulls the adapter for each new query, so a fresh search
			// rebuilds it here instead of appending.
			if (searchAct.adapter == null)
			{
				searchAct.adapter = new ClubListAdapter(searchAct.context,
					searchAct.resultList);
				searchAct.adapter.setList(result.list);
				searchAct.adapter.setExtras(searchAct.extras);
				searchAct.resultList.setAdapter(searchAct.adapter);
			}
			else
			{
				searchAct.adapter.addAll(result.list);
				searchAct.adapter.refresh();
			}

			searchAct.resultList.setVisibility(View.VISIBLE);
		}
		else
		{
			// result is non-null here; e.g. errortype 2 shows result.msg, errortype 0 shows the
			// default text.
			String msg = (result.errortype > 0) ? result.msg : "抱歉,没有找到记录";
			searchAct.showErrorText(msg);
		}

		if (searchAct.page == 1)
		{
			searchAct.hideLoading();
		}
		// While searchFlag is true, loading keeps whatever value it had.
		if (!searchAct.searchFlag)
		{
			searchAct.loading = false;
		}
	}
}
