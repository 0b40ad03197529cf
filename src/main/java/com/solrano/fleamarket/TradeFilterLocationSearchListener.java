/*
 * Click handler on the location-filter screen that starts SearchAct and hands it a copy of this
 * screen's launch extras as its search parameters.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用户点击搜索按钮的响应方法
 */
class TradeFilterLocationSearchListener implements OnClickListener {

	final TradeFilterLocationAct activity;

	TradeFilterLocationSearchListener(TradeFilterLocationAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 跳转到搜索页面, 由搜索页面取用参数
		Intent intent = new Intent(activity.context, SearchAct.class);
		// 复制参数
		Bundle bundle = activity.getIntent().getExtras();
		// A screen started without extras gives a null bundle, so nothing is copied and SearchAct
		// starts with no parameters.
		if (bundle != null)
			intent.putExtras(bundle);

		activity.startActivity(intent);
	}

}
