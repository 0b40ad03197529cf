package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class ShowEditorClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Shows the more layout instead of the face grid. If the input was switched away from the
		// keyboard, switches it back.
		owner.moreLayout.setVisibility(View.VISIBLE);
		owner.picGrid.setVisibility(View.GONE);
		CommonUtils.hideSoftInput(owner.activity);
		if (owner.voiceMode) {
			owner.voiceMode = false;
			owner.toggleInputMode();
		}
	}

	final ReplyPanel owner;

	ShowEditorClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
