package com.solrano.fleamarket;

import android.view.MotionEvent;
import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Touching the input closes the extra panels and resets attachments before showing the keyboard.
 */
class InputTouchListener implements View.OnTouchListener {
	final TradeDetailAct activity;
	
	InputTouchListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.replyMoreLayout.setVisibility(View.GONE);
    	activity.emoticonGrid.setVisibility(View.GONE);
    	activity.attachmentHelper.setMode(0);
    	activity.attachmentHelper.reset();
    	CommonUtils.showSoftInput2(activity.activity, activity.replyEditText);
        // Returning false lets the EditText still handle the touch.
        return false;
    }
}
