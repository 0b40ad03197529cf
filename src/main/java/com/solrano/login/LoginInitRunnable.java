/*
 * Restores the saved login through LoginSession using the activity's application context. Any
 * exception is only logged, so the runnable ends without error.
 */
package com.solrano.login;

import com.solrano.common.util.DebugLog;
import com.solrano.login.utils.LoginSession;

/**
 * 打开登录界面时在后台读入已保存的登录信息
 */
class LoginInitRunnable implements Runnable {

	final LoginAct activity;

	LoginInitRunnable(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			LoginSession.restoreLogin(activity.appContext);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
