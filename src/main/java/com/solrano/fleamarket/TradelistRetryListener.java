/*
 * Retry button handler. It clears the list's load state before calling loadTopics(false), so the
 * retry starts from a clean page state.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货/发帖主页/重试按钮
 * 
 */
class TradelistRetryListener implements OnClickListener {

	final TradelistAct activity;

	TradelistRetryListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetLoadState();
		activity.loadTopics(false);
	}
}
