/*
 * Fluent front for starting a login from an activity. The setters gather credentials and the
 * auto-login flag, and login() hands them to a new LoginTask with this helper as its listener. The
 * task's start and result events are then forwarded to whichever LoginListener and LoginCallback
 * were set. Both may be set at once, and each receives the same result object.
 */
package com.solrano.login.helper;

import android.app.Activity;

import com.solrano.login.callback.LoginCallback;
import com.solrano.login.listener.LoginListener;
import com.solrano.login.task.LoginTask;

/**
 * 在界面中发起登录（如启动时以保存的凭证自动登录），登录结果交给设置的LoginListener或LoginCallback
 */
public class LoginHelper implements LoginListener {

	private Activity activity;
	private String account = "";
	private String password = "";
	private String lxt = "";
	private boolean autoLogin = false;
	private LoginListener listener;
	private LoginCallback callback;

	public LoginHelper(Activity activity) {
		this.activity = activity;
	}

	public LoginHelper setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
		return this;
	}

	public LoginHelper setAccount(String account, String password, String lxt) {
		this.account = account;
		this.password = password;
		this.lxt = lxt;
		return this;
	}

	public LoginHelper setListener(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * This overload takes a LoginCallback; only its onResult is reached, because onStart is
	 * forwarded to the LoginListener alone.
	 */
	public LoginHelper setListener(LoginCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * 开始登录
	 */
	public void login() {
		// A fresh task is built on each call because an AsyncTask executes only once, so calling
		// login() again sends another request.
		new LoginTask(activity).setAccount(account, password, lxt)
				.setAutoLogin(autoLogin).setListener(this).start();
	}

	public void start() {
		login();
	}

	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onResult(Object result) {
		if (listener != null) {
			listener.onResult(result);
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
