/*
 * Click handler for one reply row that sends its RlyPushBean to the adapter's messageHandler as a
 * message with what 10, and with no handler set the click is only logged.
 */
package com.solrano.fleamarket.adapter;

import android.util.Log;
import android.view.View;

import com.solrano.sjgslib.bean.RlyPushBean;

class ReplyItemClickListener implements View.OnClickListener {
	final RlyPushAdapter adapter;
	private final RlyPushBean bean;

	ReplyItemClickListener(RlyPushAdapter replyPushAdapter, RlyPushBean bean) {
		adapter = replyPushAdapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View arg0) {
		Log.v("msgadapter", "...............click...");
		if (adapter.messageHandler != null) {
			adapter.messageHandler.obtainMessage(10, bean).sendToTarget();
		}
	}
}
