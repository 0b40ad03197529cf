/*
 * Click handler that leaves SearchIndexAct by calling its finishWithResult method.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchIndexBackClickListener implements View.OnClickListener
{
	final SearchIndexAct searchIndexAct;

	SearchIndexBackClickListener(SearchIndexAct act)
	{
		searchIndexAct = act;
	}

	@Override
	public void onClick(View v)
	{
		searchIndexAct.finishWithResult();
	}
}
