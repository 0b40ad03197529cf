/*
 * Click handler that opens MyselfAct from the search list with its location extras and a fromtrade
 * flag of 1, the same flag the trade list's button sends.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户点击"我的"按钮, 跳转到"我的"界面
 * 
 */
class TradelistSearchMyselfListener implements OnClickListener {

	final TradelistSearchAct activity;

	TradelistSearchMyselfListener(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MyselfAct.class);
		activity.putLocationExtras(intent);
		// 来自交易列表
		intent.putExtra("fromtrade", 1);
		activity.startActivity(intent);
	}
}
