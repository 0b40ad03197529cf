/*
 * Forwards every touch on the gallery to ShowimgAct's thumbnail helper, building the helper on the
 * first touch.
 */
package com.solrano.fleamarket;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图集触屏响应更新
 * 
 */
class ImageTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 延迟初始化
		if (activity.thumbnailHelper == null) {
			activity.initThumbnails();
		}
		
		// This dereferences thumbnailHelper, so initThumbnails above has to assign it.
		return activity.thumbnailHelper.handleTouch(event);
	}

	ImageTouchListener(ShowimgAct act) {
		activity = act;
	}

	final ShowimgAct activity;

}
