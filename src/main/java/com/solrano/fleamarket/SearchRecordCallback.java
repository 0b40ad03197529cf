/*
 * Receives stored search records and shows them in the history list. A null result shows a
 * not-found message. The first delivery stores the list, builds the adapter and wires record
 * clicks; later deliveries are appended and refreshed.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.SearchRecordAdapter;
import com.solrano.fleamarket.task.SearchRecordListCallback;
import com.solrano.sjgslib.bean.SearchRecordBean;

import java.util.List;

class SearchRecordCallback implements SearchRecordListCallback
{
	final SearchIndexAct searchIndexAct;

	SearchRecordCallback(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	public void onRecords(List<SearchRecordBean> result)
	{
		if (result == null)
		{
			searchIndexAct.showErrorText("抱歉,没有找到记录");
		}
		else
		{
			// Only the first delivery assigns searchRecords; later records reach the adapter
			// through addAll.
			if (searchIndexAct.historyAdapter == null)
			{
				searchIndexAct.searchRecords = result;
				searchIndexAct.historyAdapter = new SearchRecordAdapter(
					searchIndexAct.context, searchIndexAct.historyList, result);
				searchIndexAct.historyAdapter
					.setSelectListener(new SearchRecordClickListener(this));
				searchIndexAct.historyList
					.setAdapter(searchIndexAct.historyAdapter);
			}
			else
			{
				searchIndexAct.historyAdapter.addAll(result);
				searchIndexAct.historyAdapter.refresh();
			}

			// The list is made visible for any non-null result, including an empty one.
			searchIndexAct.historyList.setVisibility(View.VISIBLE);
		}
	}
}
