/*
 * Fetches the info of AppConfig.userId on whatever thread runs it. It posts the raw result,
 * whatever it is, as message 1 to the activity's messageHandler.
 */
package com.solrano.login;

import com.solrano.common.config.AppConfig;
import com.solrano.loginlib.request.UserInfoRequest;

/**
 * 在后台读取当前用户的资料，结果以消息1交给UserInfoMessageHandler
 */
class UserInfoLoadRunnable implements Runnable {

	final UpdateUserinfoActivity activity;

	UserInfoLoadRunnable(UpdateUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Object result = new UserInfoRequest(activity).getUserInfo(AppConfig.userId);
		activity.messageHandler.obtainMessage(1, result).sendToTarget();
	}
}
