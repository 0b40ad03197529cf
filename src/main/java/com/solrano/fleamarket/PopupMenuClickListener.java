/*
 * Calls the screen's showMoreMenu, then shows its moreMenuPopup anchored below the clicked view.
 */
package com.solrano.fleamarket;

import android.view.View;

class PopupMenuClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	PopupMenuClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMoreMenu();
		activity.moreMenuPopup.showAsDropDown(v);
	}
}
