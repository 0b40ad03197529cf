/*
 * Click handler that opens MyselfAct with the trade list's filter extras from putFilterExtras and
 * a fromtrade flag of 1 marking the trade list as the origin.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户点击"我的"按钮, 跳转到"我的"界面
 * 
 */
class TradelistMyselfListener implements OnClickListener {

	final TradelistAct activity;

	TradelistMyselfListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MyselfAct.class);
		activity.putFilterExtras(intent);
		// 来自交易列表
		intent.putExtra("fromtrade", 1);
		activity.startActivity(intent);
	}
}
