/*
 * Closes the activity it was built with when the sliding window reports an exit through onExit.
 */
package com.solrano.lexunlottery;

import com.solrano.lexunspecalwindow.customerview.ExitListener;

/**
 * 界面滑出后关闭
 */
class SlidingWindowListener implements ExitListener {

	final BaseActivity activity;

	SlidingWindowListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onExit() {
		activity.finish();
	}
}
