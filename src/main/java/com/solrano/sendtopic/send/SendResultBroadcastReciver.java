/*
 * Relays send-result broadcasts to a Handler by packing the intent's "what", "id", "topic_id" and
 * "msg" extras into a new Message's what, arg1, arg2 and obj. Missing int extras become -1.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.util.ErrorReporter;

public class SendResultBroadcastReciver  extends BroadcastReceiver{
	public Handler handler;
	public SendResultBroadcastReciver(Handler handler) {
		this.handler=handler;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		System.out.println("接收到广播......"+intent.getAction());
		ErrorReporter.report("SendResultBroadcastReciver  接收到广播"+intent.getIntExtra("what",-1));
		// With no handler, the broadcast is only logged and reported.
		if (handler!=null) {
			Message msg=new Message();
			msg.what=intent.getIntExtra("what",-1);
			msg.arg1=intent.getIntExtra("id",-1);
			msg.arg2=intent.getIntExtra("topic_id",-1);
			msg.obj=intent.getStringExtra("msg");
			handler.sendMessage(msg);
			System.out.println("handler接收到广播......      what:"+msg.what);
		}
	}

}
