/*
 * Forwards each post-result broadcast to the Handler given at construction by unpacking what, id,
 * topic_id and msg into a Message; any int extra that is absent arrives as -1.
 */
package com.solrano.fleamarket.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.util.ErrorReporter;

/**
 * 用于全局主界面接收发帖结果的广播接收者
 */
public class SendResultBroadcastReciver extends BroadcastReceiver {
	public Handler handler;

	public SendResultBroadcastReciver(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		System.out.println("接收到广播......" + intent.getAction());
		
		
		ErrorReporter.log("SendResultBroadcastReciver  接收到广播" + intent.getIntExtra("what", -1));

		// With a null handler the broadcast is only logged.
		if (handler != null) {
			Message m = new Message();
			m.what = intent.getIntExtra("what", -1);
			m.arg1 = intent.getIntExtra("id", -1);
			m.arg2 = intent.getIntExtra("topic_id", -1);
			m.obj = intent.getStringExtra("msg");
			handler.sendMessage(m);
			System.out.println("handler接收到广播......      what:" + m.what);
		}

	}
}
