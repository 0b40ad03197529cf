/*
 * Copies the keyword box text into SearchIndexAct.keyword and searches with it; no empty-text
 * check happens here.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchIndexSubmitClickListener implements View.OnClickListener
{
	final SearchIndexAct searchIndexAct;

	SearchIndexSubmitClickListener(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	/**
	 * 处理搜索栏事件
	 */
	@Override
	public void onClick(View v)
	{
		searchIndexAct.keyword = searchIndexAct.keywordEdit.getText().toString();
		searchIndexAct.searchKeyword(searchIndexAct.keyword);
	}

}
