/*
 * Clears the friend search box and hides the tapped clear button, which keeps its layout space as
 * INVISIBLE, then brings the keyboard back up on the search box.
 */
package com.solrano.message.group;

import android.view.View;

import com.solrano.message.friend.util.TipToast;

class InviteGroupClearClickListener implements View.OnClickListener {

	final InviteGroupAct activity;

	InviteGroupClearClickListener(InviteGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		v.setVisibility(View.INVISIBLE);
		TipToast.showKeyboard(activity, activity.searchEdit);
	}
}
