/*
 * Click handler that closes SearchAct through finishWithResult, whatever view triggered it.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener
{
	final SearchAct searchAct;

	SearchBackClickListener(SearchAct act)
	{
		super();
		searchAct = act;
	}

	@Override
	public void onClick(View v)
	{
		searchAct.finishWithResult();
	}
}
