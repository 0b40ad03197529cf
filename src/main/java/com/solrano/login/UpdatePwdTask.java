/*
 * Submits a password change in an AsyncTask. onPreExecute raises the owner's submitting flag and
 * shows dialog 1. The background step calls PasswordRequest.changePassword with the old, new and
 * repeated passwords. onPostExecute clears the flag, dismisses the dialog and toasts the outcome.
 */
package com.solrano.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.loginlib.request.PasswordRequest;

/**
 * 提交修改密码，成功后关闭界面
 */
class UpdatePwdTask extends AsyncTask<Void, Void, BaseJsonBean> {

	final UpdatePwdAct owner;
	private final Activity activity;
	private final String oldPassword;
	private final String newPassword;
	private final String repeatPassword;

	UpdatePwdTask(UpdatePwdAct owner, Activity activity, String oldPassword, String newPassword,
			String repeatPassword) {
		this.owner = owner;
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.repeatPassword = repeatPassword;
	}

	/**
	 * An AsyncTask instance can be executed only once, so each submission needs a new
	 * UpdatePwdTask.
	 */
	public void start() {
		execute();
	}

	@Override
	protected void onPreExecute() {
		owner.submitting = true;
		activity.showDialog(1);
	}

	@Override
	protected BaseJsonBean doInBackground(Void... params) {
		return new PasswordRequest(activity).changePassword(oldPassword, newPassword, repeatPassword);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		// The flag is cleared first, so a failed request still lets the user submit again.
		owner.submitting = false;
		try {
			// Any exception from dismissDialog is only logged, so the outcome is still shown.
			activity.dismissDialog(1);
		} catch (Exception e) {
			DebugLog.logError(e);
		}
		// Success means a non-null result with errortype 0, and only then does the activity
		// finish. Any other result shows the server msg, or a fixed text when the result is null.
		if (result != null && result.errortype == 0) {
			ToastUtils.show(activity, "密码修改成功");
			activity.finish();
		} else {
			ToastUtils.show(activity, result != null ? result.msg : "修改密码失败");
		}
	}
}
