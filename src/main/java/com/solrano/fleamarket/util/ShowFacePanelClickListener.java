package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Swaps the more layout for the face grid and hides the soft keyboard.
 */
class ShowFacePanelClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		owner.moreLayout.setVisibility(View.GONE);
		owner.picGrid.setVisibility(View.VISIBLE);
		owner.panelState = 2;
		CommonUtils.hideSoftInput(owner.activity);
	}

	final ReplyPanel owner;

	ShowFacePanelClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
