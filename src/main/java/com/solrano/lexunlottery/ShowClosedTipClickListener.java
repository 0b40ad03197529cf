/*
 * Shows the closed-style tips dialog with the activity name and remark, a pink closed button and
 * no confirm listener. This happens only once an activity with a non-empty name has loaded.
 */
package com.solrano.lexunlottery;

import android.text.TextUtils;
import android.view.View;

class ShowClosedTipClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	ShowClosedTipClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.activityBean != null && !TextUtils.isEmpty(activity.activityBean.acname)){
			activity.showTipsDialog(
					activity.getString(LotteryStrings.lottery_text_closed)
					,activity.activityBean.acname+"\n"+activity.activityBean.remark
					, LotteryDrawables.click_btn_closed_pink
					,null);
		}
	}

}
