/*
 * Turns send results into UI feedback: what 12 (failure) and 11 (success) each send a size
 * broadcast with total -1 and status 3 or 2, plus a toast. The failure toast appends the message's
 * obj text, and any other code is only logged.
 */
package com.solrano.sendtopic.send;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.view.ToastUtil;

class ServiceHandler extends Handler {
	final SendService service;
	ServiceHandler(SendService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.e("SendService", "handler msg.what："+msg.what);
		if(msg.what == 12){
			SendHelper.sendSizeBroadcast(service,-1, 3);
			ToastUtil.showToast(service, "发送失败: "+msg.obj);
  		}else if(msg.what == 11){
  			SendHelper.sendSizeBroadcast(service,-1,2);
  			ToastUtil.showToast(service, "发送成功");
  		}
	}
}
