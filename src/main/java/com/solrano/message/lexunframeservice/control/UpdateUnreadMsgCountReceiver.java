/*
 * Registers itself for ACTION_UNREAD_COUNT on the given activity when constructed, then asks
 * MsgServiceControl for a refresh. Each broadcast's first and second extras go to the listener,
 * and unregister must be called before the activity is gone.
 */
package com.solrano.message.lexunframeservice.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.solrano.common.util.DebugLog;

/**
 * 接收未读消息数的广播并交给宿主界面显示；创建即注册，界面销毁时调用unregister
 */
public class UpdateUnreadMsgCountReceiver extends BroadcastReceiver {

	private Activity activity;
	private MessageCountListener listener;
	private boolean registered = false;

	public UpdateUnreadMsgCountReceiver(Activity activity, MessageCountListener listener) {
		this.activity = activity;
		this.listener = listener;
		try {
			IntentFilter filter = new IntentFilter(ServiceConstants.ACTION_UNREAD_COUNT);
			// On API 33 and above, registration uses the RECEIVER_NOT_EXPORTED flag, so the
			// receiver is not exported to other apps.
			if (Build.VERSION.SDK_INT >= 33) {
				activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(this, filter);
			}
			// Set only after registering succeeds, so unregister skips a receiver that never
			// registered, and a second unregister does nothing.
			registered = true;
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// 注册后立即取一次当前的未读数
		MsgServiceControl.getInstance(activity.getApplicationContext()).refreshUnreadCount();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null || intent == null) {
			return;
		}
		// -1 marks an absent extra, so a broadcast carrying only one count updates only that
		// count.
		int first = intent.getIntExtra("first", -1);
		int second = intent.getIntExtra("second", -1);
		if (first >= 0) {
			listener.onFirstCountChanged(first);
		}
		if (second >= 0) {
			listener.onSecondCountChanged(second);
		}
	}

	public void unregister() {
		if (registered) {
			registered = false;
			try {
				activity.unregisterReceiver(this);
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}
}
