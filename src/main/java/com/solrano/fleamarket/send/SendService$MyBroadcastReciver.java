/*
 * Receives SendHelper's send-over broadcast for the SendService it was built with, ends that
 * service's current send, and starts the service again so its next queued article can begin.
 */
package com.solrano.fleamarket.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.socketuploadfile.SocketUploader;

/**
 * 广播receiver
 */
public class SendService$MyBroadcastReciver extends BroadcastReceiver {
	

	final SendService service;

	public SendService$MyBroadcastReciver(SendService service) {
		super();

		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("SendService", "MyBroadcastReciver 接受到广播： ");

		ErrorReporter.log("SendService"+"MyBroadcastReciver 接受到广播：send over  com.solrano.fleamarket.action.broadcast");
		if (intent.getAction().equals("com.solrano.fleamarket.action.broadcast")) {
			int send = intent.getIntExtra("send", -1);

			 // Cleared before startService, or onStartCommand would see a send in progress and
			 // submit nothing.
			 service.isSending = false;
			
			 if(send == 8 ){
				
				 ToastUtil
				 .showToast(context, "网络错误，发送失败");
			 }else if(send == 9 ){
				 //停止上传
				 SocketUploader.stopUpload();
				 // Code 9 also drops the service's uploader as well as stopping the static upload.
				 service.uploader = null;
				 Log.e("SendService",
							 "MyBroadcastReciver 接受到广播：停止上传...article  ");
			 }
			
			 context.startService(new Intent(context, SendService.class));
			
		}
	}

}
