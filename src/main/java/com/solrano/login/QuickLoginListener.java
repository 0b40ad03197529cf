/*
 * Behaves like LoginResultListener, but first copies the issued user's id and password into
 * LoginAct's fields when the result is a LoginJsonBean.
 */
package com.solrano.login;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.login.listener.LoginListener;

/**
 * 快速登录的监听：把分配的账号和密码填入输入框，再按普通登录结果处理
 */
class QuickLoginListener implements LoginListener {

	final LoginAct activity;

	QuickLoginListener(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (!activity.isFinishing()) {
			activity.showDialog(activity.waitDialogId);
		}
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof LoginJsonBean) {
			LoginJsonBean bean = (LoginJsonBean) result;
			// Fields are filled only when errortype is 0 and exactly one user is listed. A list of
			// two users leaves the inputs unchanged, and handleLoginResult still receives every
			// result.
			if (bean.errortype == 0 && bean.userlist != null && bean.userlist.size() == 1) {
				BaseUserBean user = bean.userlist.get(0);
				activity.idEdit.setText(String.valueOf(user.userid));
				activity.passwordEdit.setText(user.password);
			}
		}
		activity.handleLoginResult(result);
	}
}
