/*
 * Toggles SearchIndexAct's views as the keyword changes: empty text hides the clear button and the
 * results and shows the history, while non-empty text only shows the clear button.
 */
package com.solrano.fleamarket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入关键词时显示清空按钮; 清空后回到搜索历史
 */
class SearchIndexTextWatcher implements TextWatcher {
	final SearchIndexAct searchIndexAct;

	SearchIndexTextWatcher(SearchIndexAct act) {
		searchIndexAct = act;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			searchIndexAct.clearButton.setVisibility(View.GONE);
			searchIndexAct.contentLayout.setVisibility(View.GONE);
			searchIndexAct.historyList.setVisibility(View.VISIBLE);
		} else {
			// Results and history keep their current visibility here, so typing alone neither
			// shows results nor hides the history.
			searchIndexAct.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
