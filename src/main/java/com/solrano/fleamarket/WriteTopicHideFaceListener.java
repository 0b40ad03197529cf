/*
 * Click handler that closes the face grid when picLimit is 2, which is the grid mode set by the
 * toggle. It resets picLimit to 1, restores the face icon and hides picGrid. In any other mode it
 * does nothing.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 精品客/发帖/隐藏表情或者键盘
 * 
 */
class WriteTopicHideFaceListener implements OnClickListener {

	final WriteTopicAct activity;
	
	WriteTopicHideFaceListener(WriteTopicAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.picLimit == 2) {
			activity.picLimit = 1;
			activity.faceButton.setImageResource(R.drawable.click_ico_comment_face);
			activity.picGrid.setVisibility(View.GONE);
		}
	}

}
