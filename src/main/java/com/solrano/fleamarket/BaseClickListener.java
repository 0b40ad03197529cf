/*
 * Forwards a view click to the activity's listener by calling its onDone.
 */
package com.solrano.fleamarket;

import android.view.View;

class BaseClickListener implements android.view.View.OnClickListener {
	final BaseActivity activity;

	BaseClickListener(BaseActivity baseActivity) {
		super();
		activity = baseActivity;
	}

	@Override
	public void onClick(View view) {
		// A null listener makes the click do nothing.
		if (activity.listener != null)
			activity.listener.onDone();
	}
}
