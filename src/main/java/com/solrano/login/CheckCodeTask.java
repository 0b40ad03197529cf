/*
 * Runs the code check on a background thread, with dialog 5 shown beforehand and dismissed
 * afterwards.
 */
package com.solrano.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.loginlib.request.PasswordRequest;

/**
 * 校验验证码：绑定手机（操作类型3）完成时调用onDone，否则把该手机号的用户交给onAccountsLoaded
 */
class CheckCodeTask extends AsyncTask<Void, Void, LoginJsonBean> {

	final CheckCodeFragment fragment;
	private final Activity activity;
	private final String code;

	CheckCodeTask(CheckCodeFragment fragment, String code) {
		this.fragment = fragment;
		// The activity is captured here, so the fragment must already be attached when the task is
		// built.
		this.activity = fragment.getActivity();
		this.code = code;
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog(5);
	}

	@Override
	protected LoginJsonBean doInBackground(Void... params) {
		// phone and operateType are read from the fragment when the request runs, not when the
		// task is created.
		return new PasswordRequest(activity).checkCode(fragment.phone, code, fragment.operateType);
	}

	@Override
	protected void onPostExecute(LoginJsonBean result) {
		try {
			activity.dismissDialog(5);
		} catch (Exception e) {
			DebugLog.logError(e);
		}
		// A finishing activity or a null response ends silently, and a non-zero errortype only
		// shows the server message.
		if (activity.isFinishing() || result == null) {
			return;
		}
		if (result.errortype != 0) {
			ToastUtils.showToast(activity, result.msg);
			return;
		}
		// The host activity must implement FindBackPwdCallback, or this cast throws.
		FindBackPwdCallback callback = (FindBackPwdCallback) activity;
		if (fragment.operateType == 3) {
			callback.onDone(result);
		} else {
			callback.onAccountsLoaded(result.userlist, code);
		}
	}
}
