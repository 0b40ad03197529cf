/*
 * Switches the TradeDetailAct reply bar to the emoticon panel: it hides the record layout and the
 * extra-options layout, resets voice mode, shows faceGrid and hides the soft keyboard.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class HideCommentClickListener implements View.OnClickListener {
	final TradeDetailAct activity;
	
	HideCommentClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.replyHelper.setRecordLayoutVisibility(0);
		activity.replyHelper.resetVoiceMode();
		activity.replyMoreLayout.setVisibility(View.GONE);
		activity.faceGrid.setVisibility(View.VISIBLE);
		CommonUtils.hideSoftInput(activity.activity);
	}

}
