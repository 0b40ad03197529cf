/*
 * Submits a nickname or signature change off the UI thread and reports the outcome when done.
 * runInBackground stores the server response in a field, and onFinished reads it later. On error
 * type 0 it shows a success message, refreshes the saved session and hands the submitted text to
 * the owner; otherwise it shows the server's message.
 */
package com.solrano.login;

import android.app.Activity;
import android.util.Log;

import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.task.BaseActivityTask;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.loginlib.request.UserInfoRequest;

public class ModifyUserInfoTask extends BaseActivityTask {

	final ModifyUserInfoAct owner;
	private BaseJsonBean result = null;
	public int modifyType;

	public ModifyUserInfoTask(ModifyUserInfoAct owner, Activity act) {
		super(act);
		this.owner = owner;
	}
	
	public ModifyUserInfoTask setModifyType(int type) {
		this.modifyType = type;
		return this;
	}

	@Override
	protected String runInBackground(String... data) {
		Log.e(" task newpwdtask", data[0]);
		UserInfoRequest request = new UserInfoRequest(owner);

		// Type 1 edits the nickname; every other value, including the default 0, edits the
		// signature.
		if (modifyType == 1) {
			DebugLog.log(" 修改 nick");
			result = request.modifyNick(data[0]);
		} else {
			DebugLog.log(" 修改 sign");
			result = request.modifySignature(data[0]);
		}
		Log.e("task  ", "---errcode:" + result.errortype);
		// The submitted text becomes the argument that onFinished passes to returnResult.
		return data[0];
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		if (this.result != null && this.result.errortype == 0) {
			Log.e("task newpwdtask ", this.result.msg + "---errcode:" + this.result.errortype);
			if (modifyType == 1) {
				ToastUtils.showToast(owner, owner.getResources().getString(StringRes.modify_nick_success));
			} else {
				ToastUtils.showToast(owner, owner.getResources().getString(StringRes.modify_sign_success));
			}
			LoginSessionUtils.update(owner);
			owner.returnResult(result);
		} else {
			ToastUtils.showToast(owner, this.result.msg);
		}
	}
}
