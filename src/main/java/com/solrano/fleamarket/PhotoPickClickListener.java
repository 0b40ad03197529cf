/*
 * Starts PhotoListAct for a result with sel_goal set to 10. The result comes back to
 * TradeDetailAct under request code 12, apart from the resource picker's 13.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.PhotoListAct;

class PhotoPickClickListener implements View.OnClickListener {
	final TradeDetailAct activity;
	
	PhotoPickClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent( activity.activity, PhotoListAct.class);
		intent.putExtra("sel_goal", 10);
		activity.startActivityForResult(intent, 12);
	}

}
