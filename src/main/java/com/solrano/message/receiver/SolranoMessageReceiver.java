/*
 * Reacts only to ACTION_REPEAT by asking the message service controller to connect and refresh.
 * Any other action, or a null intent, is only logged.
 */
package com.solrano.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;

/**
 * 每两分钟的闹钟到时确保消息服务在运行并已连接，同时刷新未读数
 */
public class SolranoMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_REPEAT = "com.android.solrano.pmsg.action.repeate";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		DebugLog.log("SolranoMessageReceiver:" + action);
		if (ACTION_REPEAT.equals(action)) {
			// Uses the application context because the receiver's context is valid only during
			// onReceive.
			MsgServiceControl.getInstance(context.getApplicationContext()).connectAndRefresh();
		}
	}
}
