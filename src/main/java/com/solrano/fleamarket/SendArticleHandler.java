/*
 * Handler for the sending screen: message codes 11, 12, 13, 15 and 21 each refresh the outbox
 * adapter so the outbox shows the latest send state, and 11 to 13 also print a status line.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SendArticleHandler extends Handler {
	final FleaSendingActivity activity;

	public SendArticleHandler(FleaSendingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		Log.e("cj", "handler msg.what：" + msg.what);
		// Codes are compared as raw ints; any other code is only logged.
		if (msg.what == 11) {// 发送成功
			activity.outboxAdapter.notifyDataSetChanged();
			System.out.println(".........SEND_ARTICLE_SUCCESS............" + msg.arg1);
		} else if (msg.what == 12) {// 发送失败
			System.out.println(".........SEND_ARTICLE_FAIL............");
			activity.outboxAdapter.notifyDataSetChanged();
		} else if (msg.what == 13) {// 网络错误
			System.out.println("mainhandler........SEND_ARTICLE_NET_ERROR............");
			activity.outboxAdapter.notifyDataSetChanged();
		}  
		else if (msg.what == 15){
			activity.outboxAdapter.notifyDataSetChanged();
		}else if(msg.what == 21){
			activity.outboxAdapter.notifyDataSetChanged();
		}
	}
}
