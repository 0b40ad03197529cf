/*
 * Click handler that hides the soft keyboard first and then leaves the write screen through
 * finishWithResult.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 隐藏软键盘并结束当前界面
 * 
 */
class WriteTopicKeyboardListener implements OnClickListener {
	
	final WriteTopicAct activity;
	
	WriteTopicKeyboardListener(WriteTopicAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.hideSoftInput(activity.activity);
		activity.finishWithResult();
	}
}
