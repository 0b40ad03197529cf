/*
 * Starts SelResActivity for a result with sel_goal 10. Request code 13 lets TradeDetailAct tell
 * this result apart from the photo picker's 12.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.SelResActivity;

class ResourcePickClickListener implements View.OnClickListener {
	final TradeDetailAct activity;
	
	ResourcePickClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, SelResActivity.class);
		intent.putExtra("sel_goal", 10);
		activity.startActivityForResult(intent, 13);
	}

}
