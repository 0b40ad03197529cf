/*
 * Click handler on the trade list that opens SendingActivity without passing any extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 二手货/发帖主页/跳转到发送界面
 * 
 */
class TradelistSendListener implements OnClickListener {

	final TradelistAct activity;

	TradelistSendListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SendingActivity.class);
		activity.startActivity(intent);
	}

}
