/*
 * Forwards a click on the loading-error view to the activity's listener.onConfirm, reading
 * listener at click time and ignoring the click when it is null.
 */
package com.solrano.fleamarket;

import android.view.View;

class BaseFragmentLoadingErrorClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	BaseFragmentLoadingErrorClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listener != null) {
			activity.listener.onConfirm();
		}
	}
}
