/*
 * Starts a fresh keyword search: empty input gets a toast, otherwise page resets to 1 and the
 * adapter is dropped before search runs.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.view.View;

import com.solrano.fleamarket.util.ToastUtil;

class SearchSubmitClickListener implements View.OnClickListener
{
	final SearchAct searchAct;

	SearchSubmitClickListener(SearchAct act)
	{
		super();
		searchAct = act;
	}

	/**
	 * 处理搜索栏事件
	 */
	@Override
	public void onClick(View v)
	{
		searchAct.keyword = searchAct.searchEdit.getText().toString();
		if (TextUtils.isEmpty(searchAct.keyword))
		{
			ToastUtil.showToast(searchAct.context, "请输入搜索关键词");
			return;
		}

		// 加载第一页
		searchAct.page = 1;
		// Without an adapter, SearchResultCallback builds a new one instead of appending to old
		// results.
		searchAct.adapter = null;
		searchAct.search();
	}

}
