/*
 * Toggles the write screen between the face grid and the keyboard, with picLimit holding the mode:
 * 1 is keyboard and 2 is grid. Each switch changes the button icon, the grid visibility and the
 * soft input together, then stores the new mode. Any exception is only printed.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 精品客/发帖/表情与键盘切换
 * 
 */
class WriteTopicToggleListener implements OnClickListener {
	
	final WriteTopicAct activity;
	
	WriteTopicToggleListener(WriteTopicAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (activity.picLimit == 1) {
				activity.faceButton.setImageResource(R.drawable.click_ico_comment_keyboard);
				activity.picGrid.setVisibility(View.VISIBLE);
				CommonUtils.hideSoftInput(activity.activity);
				activity.picLimit = 2;
			} else {
				activity.faceButton.setImageResource(R.drawable.click_ico_comment_face);
				activity.picGrid.setVisibility(View.GONE);
				CommonUtils.showSoftInput2(activity.activity, activity.contentEdit);
				activity.picLimit = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
