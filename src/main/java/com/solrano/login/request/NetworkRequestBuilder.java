/*
 * Fetches one user's profile off the main thread. setUserId picks the user, start() runs
 * UserInfoRequest.getUserInfo in the background, and onPostExecute passes the resulting bean to
 * the RequestListener. Each instance can be started only once, as AsyncTask forbids re-execution.
 */
package com.solrano.login.request;

import android.content.Context;
import android.os.AsyncTask;

import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.loginlib.request.UserInfoRequest;

/**
 * 在后台读取用户资料（绑定的手机、密码状态），结果UserInfoJsonBean交给监听
 */
public class NetworkRequestBuilder extends AsyncTask<Void, Void, UserInfoJsonBean> {

	private Context context;
	/**
	 * Stays 0 unless setUserId is called, in which case the request asks for userid=0.
	 */
	private int userId;
	private RequestListener listener;

	public NetworkRequestBuilder(Context context) {
		this.context = context;
	}

	public NetworkRequestBuilder setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	public NetworkRequestBuilder setListener(RequestListener listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		execute();
	}

	@Override
	protected UserInfoJsonBean doInBackground(Void... params) {
		return new UserInfoRequest(context).getUserInfo(userId);
	}

	@Override
	protected void onPostExecute(UserInfoJsonBean result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
