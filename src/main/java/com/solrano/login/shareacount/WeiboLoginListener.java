/*
 * Adapter that forwards LoginTask's result to the activity's onLoginResult; the start event is
 * ignored.
 */
package com.solrano.login.shareacount;

import com.solrano.login.listener.LoginListener;

/**
 * 微博授权后登录的结果交给ShareAccountActivity
 */
class WeiboLoginListener implements LoginListener {

	final ShareAccountActivity activity;

	WeiboLoginListener(ShareAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object result) {
		activity.onLoginResult(result);
	}
}
