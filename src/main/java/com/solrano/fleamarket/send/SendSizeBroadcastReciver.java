/*
 * Turns send-size broadcasts into Message 100 for the handler, with the size boxed as an Integer
 * in obj and 0 when absent.
 */
package com.solrano.fleamarket.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 用于全局主界面接收发帖里程的广播接收者
 */
public class SendSizeBroadcastReciver extends BroadcastReceiver {
	/**
	 * Has no constructor; it must be assigned before registration, or every broadcast is only
	 * logged.
	 */
	public Handler handler;

	

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("SendSizeBroadcastReciver", "接收到广播......"+intent.getAction());
		if(intent.getAction().equals("com.solrano.action.broad.sendsize.yy")){
		if (handler != null) {
			Message m = new Message();
			m.what = 100;
			m.obj = intent.getIntExtra("size", 0);
			int isSendSucess = intent.getIntExtra("isSendSucess", -1);
			// An isSendSucess of -1, the default and the value SendService sends, leaves arg1 at
			// 0.
			if(isSendSucess>=0){
				m.arg1 = isSendSucess;
			}
			handler.sendMessage(m);
			System.out.println("handler接收到广播......      what:" + m.what+"  size:"+(Integer)m.obj);
		}
	}
	}
}
