/*
 * Resets the password in the background using the owner's user id, its code and the new password.
 * On finish, error type 0 shows a toast, refreshes the saved session and starts the post-reset
 * work on its own thread; any other outcome shows the server's message.
 */
package com.solrano.login;

import android.app.Activity;
import android.util.Log;

import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.task.BaseActivityTask;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.loginlib.request.PasswordRequest;

public class ResetPasswordTask extends BaseActivityTask {

	final NewPwdAct owner;
	private BaseJsonBean result = null;

	public ResetPasswordTask(NewPwdAct owner, Activity act) {
		super(act);
		this.owner = owner;
	}

	@Override
	protected String runInBackground(String... data) {
		PasswordRequest request = new PasswordRequest(owner);
		// The owner's userId and code must be set before execution, since they are read here on
		// the background thread.
		result = request.resetPassword(owner.userId,owner.code, data[0]);
		Log.e("task newpwdtask ", "---errcode:" + this.result.errortype);
		return data[0];
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		if (this.result != null && this.result.errortype == 0) {
			Log.v("task newpwdtask ", this.result.msg + "---errcode:" + this.result.errortype);
			ToastUtils.showToast(owner, owner.getResources().getString(StringRes.gongxi));
			LoginSessionUtils.update(owner);
			new Thread(new PasswordResetRunnable(this)).start();
		} else {
			ToastUtils.showToast(owner, this.result.msg);
		}

	}
}
