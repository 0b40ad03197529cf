/*
 * When a reply's quote action fires, opens SendRefReplyAct with that reply id and waits for its
 * result under request code 100. Code that reads results must use the same number.
 */
package com.solrano.fleamarket;

import android.content.Intent;

import com.solrano.fleamarket.adapter.OnReplyClickListener;

/**
 * 引用留言
 */
class ReferReplyClickListener implements OnReplyClickListener {

	final TradeDetailAct activity;

	ReferReplyClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	// 跳转到回复
	@Override
	public void onReply(int rlyid) {
		Intent i = new Intent(activity.context, SendRefReplyAct.class);
		i.putExtra("rlyid", rlyid);
		activity.startActivityForResult(i, 100);
	}
}
