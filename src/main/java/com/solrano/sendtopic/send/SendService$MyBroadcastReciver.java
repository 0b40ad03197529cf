/*
 * Handles the "com.solrano.action.broadcast" send-over signal for the SendService it is given. It
 * clears the service's sending flag, then shows a network-error toast for result 8 or stops
 * uploading for result 9, creating an uploader first if none exists. It then starts the service
 * again so onStartCommand can pick up the next queued article.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.socketuploadfile.SocketUploader;

public class SendService$MyBroadcastReciver extends BroadcastReceiver {
	final SendService service ;

	public SendService$MyBroadcastReciver(SendService service){
		this.service = service ;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("SendService", "MyBroadcastReciver 接受到广播： ");
		ErrorReporter.report("SendServiceMyBroadcastReciver 接受到广播：send over  com.solrano.action.broadcast");
		if (!intent.getAction().equals("com.solrano.action.broadcast")) return ;
		final int result=intent.getIntExtra("send", -1);
		// The flag is cleared for every result, including ones other than 8 and 9, so the restart
		// below is free to launch a new send task.
		service.isSending = false;
		if (result==8) {
			ToastUtil.showToast(context, "网络错误，发送失败");
		}else if (result==9){
			if (service.um == null) {
				service.um = SocketUploader.create(service,null, SendingActivity.pool);
			}
			service.um.stopUpload();
			Log.e("SendService", "MyBroadcastReciver 接受到广播：停止上传...article  ");
		}
		Intent i = new Intent(context, SendService.class);
		context.startService(i);
		
	}
}
