/*
 * Opens the extra-options layout of the TradeDetailAct reply bar and closes the face grid, record
 * layout and keyboard. If isVoiceMode was set, it is cleared and the voice button redrawn.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class ShowCommentClickListener implements View.OnClickListener {
	final TradeDetailAct activity;
	
	ShowCommentClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.replyMoreLayout.setVisibility(View.VISIBLE);
		activity.faceGrid.setVisibility(View.GONE);
		activity.replyHelper.setRecordLayoutVisibility(0);
		activity.replyHelper.resetVoiceMode();
		CommonUtils.hideSoftInput(activity.activity);
		if(activity.isVoiceMode)
		{
			activity.isVoiceMode=false;
			activity.updateVoiceButton();
		}
	}

}
