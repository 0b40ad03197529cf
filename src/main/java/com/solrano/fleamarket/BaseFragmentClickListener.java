/*
 * Closes the hosting BaseFragmentActivity through finishWithResult on every click, whichever view
 * was clicked.
 */
package com.solrano.fleamarket;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;
	
	BaseFragmentClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}

}
