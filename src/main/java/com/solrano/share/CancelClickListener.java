/*
 * Closes the share screen: a click finishes the ShareActivity given at construction.
 */
package com.solrano.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShareActivity activity;

	CancelClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
