/*
 * On click, passes 29 to the activity's statistics.updateFromConfig, then has
 * CommonUtils.callPhone dial the stored content with the activity's context.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class PhoneCallClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	private final String content;

	PhoneCallClickListener(TradeDetailAct activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(View arg0) {

		activity.statistics.updateFromConfig(29);

		CommonUtils.callPhone(activity.context, content);
	}
}
