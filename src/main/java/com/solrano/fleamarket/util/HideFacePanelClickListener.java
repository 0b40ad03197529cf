package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.fleamarket.R;

/**
 * Hides the face panel and restores its icon. A click while the panel is hidden does nothing.
 */
class HideFacePanelClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// 2: face panel shown, 1: face panel hidden
		if (owner.panelState == 2) {
			owner.panelState = 1;
			owner.moreButton.setImageResource(R.drawable.click_ico_comment_face);
			owner.picGrid.setVisibility(View.GONE);
		}
	}

	final ReplyPanel owner;

	HideFacePanelClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
