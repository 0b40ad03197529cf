/*
 * Maps gestures on ShowimgAct's image switcher: a left swipe shows the previous image, a right
 * swipe the next, and a single tap closes the activity.
 */
package com.solrano.fleamarket;

import com.solrano.common.view.ImageZoomView;
import com.solrano.fleamarket.view.SwipeListener;

class ImageActionListener implements SwipeListener {

	public void onDoubleTapped() {
		// A double tap toggles between zooming in and resetting the zoom; a null current view is
		// ignored.
		ImageZoomView imgView = (ImageZoomView) activity.imageSwitcher
				.getCurrentView();
		if (imgView != null) {
			if (!imgView.isZoomed()) {
				imgView.zoomIn();
			} else {
				imgView.resetZoom();
			}
		}
	}

	@Override
	public void onSwipeLeft() {
		activity.showPrevious();
	}

	@Override
	public void onSwipeRight() {
		activity.showNext();
	}

	@Override
	public void onSingleTapped() {
		activity.finish();
	}

	ImageActionListener(ShowimgAct act) {
		activity = act;
	}

	final ShowimgAct activity;
}
