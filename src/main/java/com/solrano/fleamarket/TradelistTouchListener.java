/*
 * Touch-dismiss listener for the trade list. Each touch posts one TradelistTouchDelayTask to run
 * 500 ms later on the calling thread's looper.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.view.MotionEvent;

import com.solrano.fleamarket.view.OnTouchDismissListener;

/**
 * 二手货主页/触屏监听器
 * 
 */
class TradelistTouchListener implements OnTouchDismissListener {

	final TradelistAct activity;
	
	TradelistTouchListener(TradelistAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		new Handler().postDelayed(new TradelistTouchDelayTask(this), 500);
	}
}
