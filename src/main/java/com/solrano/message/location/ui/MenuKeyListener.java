/*
 * Key listener that closes the owning NearPersonTabPopup when the menu key arrives while it is
 * showing, and consumes that event; all other keys return false and pass on.
 */
package com.solrano.message.location.ui;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

	final NearPersonTabPopup owner;

	MenuKeyListener(NearPersonTabPopup a) {
		owner = a;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU) && owner.isShowing()) {
			owner.dismiss();
			return true;
		} else {
			return false;
		}
	}

}
