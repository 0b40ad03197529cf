/*
 * Turns "com.solrano.action.broad.sendsize.yy" broadcasts into Handler messages with what 100 and
 * obj holding the boxed "size" extra, or 0 if it is absent.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SendSizeBroadcastReciver   extends BroadcastReceiver{
	public Handler handler;
	public SendSizeBroadcastReciver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		Log.v("SendSizeBroadcastReciver","接收到广播......"+intent.getAction());
		if (intent.getAction().equals("com.solrano.action.broad.sendsize.yy")) {
            if (handler!=null) {
				Message msg=new Message();
				msg.what=100;
				msg.obj=intent.getIntExtra("size",0);
				int flag=intent.getIntExtra("isSendSucess",-1);
				// A missing or negative "isSendSucess" leaves arg1 at the Message default of 0.
				if (flag>=0) {
					msg.arg1=flag;
				}
				handler.sendMessage(msg);
				System.out.println("handler接收到广播......      what:"+msg.what+"  size:"+(Integer)msg.obj);
			}
		}
	}

}
