/*
 * Turns SendService result messages into user feedback. Code 12 (failure) and code 11 (success)
 * each send a size broadcast and show a toast, and the failure toast includes the reason carried
 * in obj.
 */
package com.solrano.fleamarket.send;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.view.ToastUtil;

class SendHandler extends Handler {
	
	final SendService service;
	
	SendHandler(SendService service) {
		this.service =service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.e("SendService", "handler msg.what：" + msg.what);
		if (msg.what == 12) {
			SendHelper.sendSizeBroadcast(service, -1, 3);
			ToastUtil.showToast(service, "发送失败: "+msg.obj);
		} else if (msg.what == 11) {
			SendHelper.sendSizeBroadcast(service, -1, 2);
			ToastUtil.showToast(service, "发送成功");
		}
	}
	
}
