/*
 * Click handler for a TradelistAct icon; it starts CircleActivity from the activity's context with
 * no extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.lexunlottery.CircleActivity;

/**
 * 二手货/抽奖图标
 * 
 */
class TradelistLotteryListener implements OnClickListener {

	final TradelistAct activity;

	TradelistLotteryListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到抽奖界面
		Intent intent = new Intent(activity.context,
				CircleActivity.class);
		activity.startActivity(intent);
	}

}
