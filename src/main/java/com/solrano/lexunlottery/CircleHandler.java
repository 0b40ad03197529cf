/*
 * Shows the server's message as a toast when the lottery screen posts message 10 with a non-empty
 * String payload. Any other what value, a non-String obj or an empty text is dropped without
 * notice.
 */
package com.solrano.lexunlottery;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solrano.lexunlottery.ui.ToastUtil;

/**
 * 抽奖界面的消息处理: 10 为抽奖失败, obj 为服务器的提示。
 */
class CircleHandler extends Handler {

	final CircleActivity activity;

	CircleHandler(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10 && msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
			ToastUtil.show(activity.context, (String) msg.obj);
		}
	}
}
