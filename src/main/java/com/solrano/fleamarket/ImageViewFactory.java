/*
 * Builds each view the ShowimgAct image switcher requests: a full-size, non-focusable
 * ImageZoomView wired to the activity's touch listener.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.solrano.common.view.ImageZoomView;

/**
 * 窗体图片展示工厂
 * 
 */
class ImageViewFactory implements ViewSwitcher.ViewFactory {
	public View makeView() {
		ImageZoomView imgView = new ImageZoomView(activity);
		imgView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// Reads activity.touchListener when the view is made, so it has to be set before the
		// switcher creates its views.
		imgView.setTouchListener(activity.touchListener);
		imgView.setFocusable(false);
		return imgView;
	}

	ImageViewFactory(ShowimgAct act) {
		activity = act;
	}

	final ShowimgAct activity;
}
