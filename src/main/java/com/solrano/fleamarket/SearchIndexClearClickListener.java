/*
 * Click handler that wipes SearchIndexAct's keyword input; the stored keyword field keeps its
 * value.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchIndexClearClickListener implements View.OnClickListener
{
	final SearchIndexAct searchIndexAct;

	SearchIndexClearClickListener(SearchIndexAct act)
	{
		super();
		searchIndexAct = act;
	}

	@Override
	public void onClick(View v)
	{
		searchIndexAct.keywordEdit.setText("");
	}
}
