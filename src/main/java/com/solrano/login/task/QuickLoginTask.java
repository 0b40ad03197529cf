/*
 * Fires one request to the quick-login endpoint with an empty form body and reports through a
 * LoginListener in the same order as LoginTask: onStart before the request, onResult with the bean
 * after it. Parsing and error handling are shared through LoginTask.request, so an unreadable
 * reply arrives as errortype 101 instead of null.
 */
package com.solrano.login.task;

import android.content.Context;
import android.os.AsyncTask;

import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.login.listener.LoginListener;

/**
 * 快速登录：由服务器分配一个新账号并登录，返回的用户带有分配的密码
 */
public class QuickLoginTask extends AsyncTask<Void, Void, LoginJsonBean> {

	/** 快速登录接口 */
	static final String QUICK_LOGIN_URL = "http://login.service.example/quicklogin.aspx";

	private Context context;
	private LoginListener listener;

	public QuickLoginTask(Context context) {
		this.context = context;
	}

	public QuickLoginTask setListener(LoginListener listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		execute();
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected LoginJsonBean doInBackground(Void... params) {
		// The empty body means the request carries no user data at all.
		return LoginTask.request(context, QUICK_LOGIN_URL, "");
	}

	@Override
	protected void onPostExecute(LoginJsonBean result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
