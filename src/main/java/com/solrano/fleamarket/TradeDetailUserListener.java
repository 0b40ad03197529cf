/*
 * Opens MyselfOtherAct for a user tapped in the trade detail, passing the user's id, nick and
 * avatar, with ismyself set to false.
 */
package com.solrano.fleamarket;

import android.content.Intent;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.adapter.OnUserClickListener;

class TradeDetailUserListener implements OnUserClickListener {
	final TradeDetailAct activity;
	
	TradeDetailUserListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onUserClick(int userId, String userNick, String userAvatar) {
		// A tap on the signed-in user's own entry, where userId equals AppConfig.userId, does
		// nothing.
		if(userId!=AppConfig.userId){
			Intent intent = new Intent(activity.context,MyselfOtherAct.class);
			intent.putExtra("userid", userId);
			intent.putExtra("nick", userNick);
			intent.putExtra("avatar", userAvatar);
			intent.putExtra("ismyself", false);
			activity.startActivity(intent);
		}
	}

}
