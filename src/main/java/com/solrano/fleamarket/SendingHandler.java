/*
 * Refreshes SendingActivity's outbox list when a send-status message arrives on this handler's
 * thread. Messages 11, 12, 13, 15 and 21 each call notifyDataSetChanged on the outbox adapter. 11,
 * 12 and 13 also print a log line, and any other what value is ignored.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SendingHandler extends Handler {

	final SendingActivity activity;

	public SendingHandler(SendingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.e("SendingActivity", "handler msg.what：" + msg.what);
		// Every handled branch only redraws the list, so the rows show whatever state the articles
		// already hold.
		if (msg.what == 11) {
			activity.outboxAdapter.notifyDataSetChanged();
			System.out.println(".........SEND_ARTICLE_SUCCESS............"
					+ msg.arg1);
		} else if (msg.what == 12) {
			System.out.println(".........SEND_ARTICLE_FAIL............");
			activity.outboxAdapter.notifyDataSetChanged();
		} else if (msg.what == 13) {
			System.out
					.println("mainhandler........SEND_ARTICLE_NET_ERROR............");
			activity.outboxAdapter.notifyDataSetChanged();
		} else if (msg.what == 15) {
			activity.outboxAdapter.notifyDataSetChanged();
		} else if (msg.what == 21) {
			activity.outboxAdapter.notifyDataSetChanged();
		}
	}

}
