/*
 * Fetches a user's profile by sending the numeric user id to the user info URL and parsing the
 * JSON into a UserInfoJsonBean for the UserInfoListener. The context comes from the activity given
 * to the constructor.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

/**
 * 读取用户资料(头像、签名、乐币)
 */
public class UserInfoTask extends BaseTask {
	/** 用户资料接口 */
	static final String USER_INFO_URL = "http://login.service.example/userinfo.aspx";

	private Context context;
	private int userId;
	private UserInfoJsonBean result;
	private UserInfoListener listener;

	public UserInfoTask(Activity activity) {
		super(activity);
		this.context = activity;
	}

	public UserInfoTask setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	public UserInfoTask setListener(UserInfoListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// JsonRequest.get gives null on a failed request or bad JSON, and unlike KeySignTask no
		// failure bean is built, so the listener must handle null.
		result = JsonRequest.get(context, USER_INFO_URL, "userid=" + userId, UserInfoJsonBean.class);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onUserInfo(this.result);
		}
	}
}
