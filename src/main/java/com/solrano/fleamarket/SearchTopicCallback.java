/*
 * Handles a page of topic search results for SearchIndexAct. A non-empty page hides the history
 * list, shows the content area and passes the keyword to loadKeywordAsync. It then builds the
 * result adapter or appends to it. Empty or failed pages show a message.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.TopicListAdapter;
import com.solrano.fleamarket.task.TopicListCallback;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 关键词搜索结果回调
 */
class SearchTopicCallback implements TopicListCallback
{
	final SearchIndexAct searchIndexAct;

	SearchTopicCallback(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	public void onTopicResult(TopicListPageBean result)
	{
		if (result == null)
		{
			searchIndexAct.showErrorText("抱歉,没有找到记录");
		}
		else if (result.topiclist != null && result.topiclist.size() > 0)
		{
			searchIndexAct.historyList.setVisibility(View.GONE);
			searchIndexAct.contentLayout.setVisibility(View.VISIBLE);
			// Runs on every non-empty page, so later pages call it again with the same keyword.
			searchIndexAct.loadKeywordAsync(searchIndexAct.keyword);
			if (searchIndexAct.resultAdapter == null)
			{
				searchIndexAct.resultAdapter = new TopicListAdapter(
					searchIndexAct.context, searchIndexAct.resultList);
				searchIndexAct.resultAdapter.setList(result.topiclist);
				searchIndexAct.resultAdapter.setExtras(searchIndexAct.extras);
				searchIndexAct.resultList
					.setAdapter(searchIndexAct.resultAdapter);
			}
			else
			{
				searchIndexAct.resultAdapter.addAll(result.topiclist);
				searchIndexAct.resultAdapter.refresh();
			}

			searchIndexAct.resultList.setVisibility(View.VISIBLE);
		}
		else
		{
			// result is non-null here; e.g. errortype 1 shows the server's msg, while 0 gives the
			// default text.
			String msg = (result.errortype > 0) ? result.msg : "抱歉,没有找到记录";
			searchIndexAct.showErrorText(msg);
		}

		if (searchIndexAct.pageIndex == 1)
		{
			searchIndexAct.hideLoadingToast();
		}
		// While hasMore is true, isSearching keeps its value, and SearchIndexScrollListener pages
		// only when it is false.
		if (!searchIndexAct.hasMore)
		{
			searchIndexAct.isSearching = false;
		}
	}
}
