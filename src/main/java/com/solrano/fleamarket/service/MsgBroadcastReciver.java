/*
 * Relays any broadcast to its handler as message 1, with the extra rlycount in arg1 and msgcount
 * in arg2, each -1 when missing. With a null handler, the broadcast is only logged.
 */
package com.solrano.fleamarket.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.util.ErrorReporter;

public class MsgBroadcastReciver extends BroadcastReceiver {
	public Handler handler;
	
	public MsgBroadcastReciver(Handler handler){
		this.handler=handler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("接收到广播......"+intent.getAction());
		ErrorReporter.report("MsgBroadcastReciver  接收到广播"+intent.getIntExtra("what", -1));
		if(handler!=null){
			Message msg =new Message();
			msg.what=1;
			msg.arg1=intent.getIntExtra("rlycount", -1);
			msg.arg2=intent.getIntExtra("msgcount", -1);
			handler.sendMessage(msg);
			System.out.println("handler接收到广播......      what:"+msg.what);
		}
	}

}
