/*
 * Sends a verification code to a phone in an AsyncTask. A wait dialog shows before the request,
 * PasswordRequest.sendCode runs off the UI thread, and onPostExecute dismisses the dialog and
 * reports the outcome.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.dialog.DialogFactory;
import com.solrano.login.utils.ImageFileUtils;
import com.solrano.loginlib.request.PasswordRequest;

/**
 * 请求给手机发送验证码。从FindBackPwd1Act发出时，成功后打开FindBackPwdActivity校验验证码。
 */
class SendCodeTask extends AsyncTask<Void, Void, BaseJsonBean> {

	private final Activity activity;
	private final String phone;
	private final int operateType;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute. Both methods run on the UI thread.
	 */
	private ProgressDialog dialog;

	SendCodeTask(Activity activity, String phone, int operateType) {
		this.activity = activity;
		this.phone = phone;
		this.operateType = operateType;
	}

	@Override
	protected void onPreExecute() {
		dialog = DialogFactory.createWaitDialog(activity, activity.getString(StringRes.waitfor_send_code));
		dialog.show();
	}

	@Override
	protected BaseJsonBean doInBackground(Void... params) {
		return new PasswordRequest(activity).sendCode(phone, operateType);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		// Any exception from dismiss is only logged, so the result handling below still runs.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// A finishing activity gets neither a toast nor a new screen.
		if (activity.isFinishing()) {
			return;
		}
		if (result == null || result.errortype != 0) {
			// A null result shows a fixed message; otherwise the server's msg is shown.
			ToastUtils.showToast(activity, result != null ? result.msg : "验证码发送失败");
		} else if (activity instanceof FindBackPwd1Act) {
			Intent intent = new Intent(activity, FindBackPwdActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("show_phone", ImageFileUtils.formatPhone(phone));
			intent.putExtra("operate_type", operateType);
			activity.startActivityForResult(intent, 1);
		} else {
			ToastUtils.showToast(activity, "验证码已发送");
		}
	}
}
