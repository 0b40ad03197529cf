/*
 * Handles the user-info response of a request and drops it if the activity is finishing. On
 * failure it toasts the server msg, or a fallback when the result is null, and it toasts when no
 * phone is bound. Otherwise it copies pwdmode into the activity and runs the wrapped
 * VerifyCallback.
 */
package com.solrano.login;

import android.text.TextUtils;

import com.solrano.common.util.ToastUtils;
import com.solrano.login.request.RequestListener;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

/**
 * 读到用户资料后检查手机是否已绑定：已绑定则记下密码状态并执行后续操作，否则提示先绑定手机
 */
class PhoneVerifyCallback implements RequestListener {

	final UpdateUserinfoActivity activity;
	private final VerifyCallback callback;

	PhoneVerifyCallback(UpdateUserinfoActivity activity, VerifyCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		if (activity.isFinishing()) {
			return;
		}
		// The request is expected to deliver a UserInfoJsonBean; any other non-null type throws
		// ClassCastException here.
		UserInfoJsonBean bean = (UserInfoJsonBean) result;
		if (bean == null || bean.errortype != 0 || bean.info == null) {
			ToastUtils.showToast(activity, bean != null ? bean.msg : "读取用户资料失败");
		} else if (TextUtils.isEmpty(bean.info.phone)) {
			ToastUtils.showToast(activity, "请先绑定手机");
		} else {
			// This must happen before onVerified, because PasswordVerifyCallback reads
			// passwordMode to build its intent.
			activity.passwordMode = bean.info.pwdmode;
			callback.onVerified();
		}
	}
}
