/*
 * Performs the daily sign-in by sending the URL-encoded key to the sign URL and parsing the reply
 * into a SignBean for the SignListener. The context comes from the activity given to the
 * constructor, so no setContext exists here.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.task.BaseTask;
import com.solrano.fleamarket.bean.SignBean;

/**
 * 每日签到
 */
public class KeySignTask extends BaseTask {
	/** 签到接口 */
	static final String SIGN_URL = "http://login.service.example/usersign.aspx";

	private Context context;
	private String key = "";
	private SignBean result;
	private SignListener listener;

	public KeySignTask(Activity activity) {
		super(activity);
		this.context = activity;
	}

	/** 登录时拿到的签到口令 */
	public KeySignTask setKey(String key) {
		this.key = key;
		return this;
	}

	public KeySignTask setListener(SignListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		result = JsonRequest.get(context, SIGN_URL, "key=" + HttpRequest.encode(key), SignBean.class);
		// JsonRequest.get returns null on failure, so a failure bean with errortype 101 is built
		// here and the listener receives a non-null SignBean after every run.
		if (result == null) {
			result = new SignBean();
			result.errortype = 101;
			result.msg = "签到失败！";
		}
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onSignResult(this.result);
		}
	}
}
