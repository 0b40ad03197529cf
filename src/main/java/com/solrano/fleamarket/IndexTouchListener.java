/*
 * On any touch of the dismissable view, posts a HideViewRunnable that hides the view half a second
 * later.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.view.MotionEvent;

class IndexTouchListener implements
		com.solrano.fleamarket.view.OnTouchDismissListener {
	final IndexAct activity;

	IndexTouchListener(IndexAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTouch(MotionEvent event) {
		(new Handler()).postDelayed(new HideViewRunnable(this), 500L);
	}
}
