/*
 * Click handler on the location-filter screen that opens ChooseLocationAct. It copies whatever
 * extras the filter screen was started with and adds a from code of 3 so the chooser knows where
 * it came from.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 切换到地点选择界面
 * 
 */
class TradeFilterLocationChooseListener implements OnClickListener {

	final TradeFilterLocationAct activity;
	
	TradeFilterLocationChooseListener(TradeFilterLocationAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				ChooseLocationAct.class);
		Intent data = activity.getIntent();
		if (data != null)
			intent.putExtras(data.getExtras());
		intent.putExtra("from", 3); // 用户从搜索条件设置而来
		activity.startActivity(intent);
	}
}
