/*
 * Touch handler for the reply input. It closes the extra-options layout, face grid and record
 * layout, resets voice mode and shows the soft keyboard for messageEdit.
 */
package com.solrano.fleamarket;

import android.view.MotionEvent;
import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class InputTouchListener implements View.OnTouchListener {
	final TradeDetailAct activity;
	
	InputTouchListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.replyMoreLayout.setVisibility(View.GONE);
    	activity.faceGrid.setVisibility(View.GONE);
    	activity.replyHelper.setRecordLayoutVisibility(0);
    	activity.replyHelper.resetVoiceMode();
    	CommonUtils.showSoftInput2(activity.activity, activity.messageEdit);
        // Returning false leaves the touch unconsumed, so the input view still handles it itself.
        return false;
    }
}
