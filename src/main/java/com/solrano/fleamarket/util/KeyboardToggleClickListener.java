package com.solrano.fleamarket.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.lexunlottery.util.CommonUtils;

class KeyboardToggleClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// voiceMode is flipped before toggleInputMode runs, so that call sees the new state
		// in both branches.
		if (owner.voiceMode) {
			owner.voiceMode = false;
			owner.inputEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) owner.activity
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// The keyboard is requested only after the edit text has focus.
			imm.toggleSoftInput(
					0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			owner.voiceMode = true;
			CommonUtils.hideSoftInput(owner.activity);
		}
		owner.toggleInputMode();
	}

	final ReplyPanel owner;
	
	KeyboardToggleClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
