/*
 * Closes the red envelope popup on click, in the same way as the close listener, and skips the
 * call when the popup is null.
 */
package com.solrano.fleamarket;

import android.view.View;

/**
 * 点击关闭当前层
 */
class RedEnvelopePopupDismissListener implements View.OnClickListener {
	final BonusSendAct activity;

	RedEnvelopePopupDismissListener(BonusSendAct bonusSendAct) {
		activity = bonusSendAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.redEnvelopePopup != null) {
			activity.redEnvelopePopup.dismiss();
		}
	}
}
