package com.solrano.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;

class LoginClickListener implements OnClickListener {

	final LoginAct activity;
	
	LoginClickListener(LoginAct activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// Taps are ignored while a login is in progress.
		if (activity.logging) {
			DebugLog.log(".......isLogining." + activity.logging);
		} else {
			String username = "";
			try {
				// 去除前后空格
				username = activity.idEdit.getText().toString().trim();
			} catch (Exception e) {
				DebugLog.logError(e);
			}
			String password = activity.passwordEdit.getText().toString();

			// The empty check reads the trimmed username, so a field of only spaces
			// is rejected here. The password is sent without trimming.
			if (TextUtils.isEmpty(username)) {
				ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(StringRes.login_write_username));
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(StringRes.login_write_password));
			} else {
				activity.login(username,password);
			}
		}
	}
	
}
