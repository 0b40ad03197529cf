/*
 * Hides the index activity's dismissView and stores 1 under the IndexAct preference key, recording
 * that the view has been dismissed.
 */
package com.solrano.fleamarket;

import android.view.View;
import com.solrano.fleamarket.util.PrefUtil;

class HideViewRunnable implements Runnable {
	final IndexTouchListener owner;

	HideViewRunnable(IndexTouchListener touchListener) {
		super();
		owner = touchListener;
	}

	@Override
	public void run() {
		owner.activity.dismissView.setVisibility(View.GONE);
		PrefUtil.putInt(owner.activity.context, "IndexAct", 1);
	}
}
