/*
 * When a history record is picked, puts its keyword into SearchIndexAct's keyword field and input
 * box, then searches for it, reaching the activity through the callback that created this
 * listener.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.adapter.OnSearchRecordSelectListener;
import com.solrano.sjgslib.bean.SearchRecordBean;

class SearchRecordClickListener implements OnSearchRecordSelectListener
{
	final SearchRecordCallback recordCallback;

	SearchRecordClickListener(SearchRecordCallback callback)
	{
		super();
		recordCallback = callback;
	}

	@Override
	public void onSearchRecordSelected(SearchRecordBean record)
	{
		recordCallback.searchIndexAct.keyword = record.keyword;
		recordCallback.searchIndexAct.keywordEdit.setText(record.keyword);
		recordCallback.searchIndexAct
			.searchKeyword(recordCallback.searchIndexAct.keyword);
	}
}
