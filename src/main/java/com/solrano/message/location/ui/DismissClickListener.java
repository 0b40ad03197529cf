/*
 * Click listener that closes its owning NearPersonTabPopup; the popup attaches it to its cancel
 * view.
 */
package com.solrano.message.location.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final NearPersonTabPopup owner;

	DismissClickListener(NearPersonTabPopup a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
