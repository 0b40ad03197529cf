/*
 * Click handler that empties SearchAct's search input; the stored keyword is left alone.
 */
package com.solrano.fleamarket;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener
{
	final SearchAct searchAct;

	SearchClearClickListener(SearchAct act)
	{
		super();
		searchAct = act;
	}

	@Override
	public void onClick(View v)
	{
		searchAct.searchEdit.setText("");
	}
}
