/*
 * Runnable posted by TradelistTouchListener. It hides the activity's dismissView and stores flag 1
 * under the key TradelistAct through PrefUtil.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.util.PrefUtil;

/**
 * 隐藏掉屏幕中的提示视图, 并记录标记
 * 
 */
class TradelistTouchDelayTask implements Runnable {
	
	final TradelistTouchListener listener;
	
	TradelistTouchDelayTask(TradelistTouchListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.dismissView.setVisibility(View.GONE);
		PrefUtil.setFlag(listener.activity.activity, "TradelistAct", 1);
	}
}
