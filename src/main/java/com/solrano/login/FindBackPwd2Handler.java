/*
 * Handles results posted back from worker threads for FindBackPwd2Act. Every message first
 * dismisses dialog 7, which GetCodeAgainClickListener shows, and then a null result is ignored.
 */
package com.solrano.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;

/**
 * 消息1：重新发送验证码的结果；消息2：验证码校验结果，通过后为该手机号的第一个用户设置新密码
 */
class FindBackPwd2Handler extends Handler {

	final FindBackPwd2Act activity;

	FindBackPwd2Handler(FindBackPwd2Act activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			activity.dismissDialog(7);
		} catch (Exception e) {
			DebugLog.logError(e);
		}
		BaseJsonBean result = (BaseJsonBean) msg.obj;
		if (result == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			ToastUtils.showToast(activity, result.errortype == 0 ? "验证码已发送" : result.msg);
			break;
		// Message 2 needs a LoginJsonBean object and a "code" string in the message data. An empty
		// or missing user list counts as failure and shows the server message.
		case 2:
			LoginJsonBean bean = (LoginJsonBean) result;
			if (bean.errortype == 0 && bean.userlist != null && bean.userlist.size() > 0) {
				// Only the first user is passed to NewPwdAct, even when several accounts share the
				// phone.
				BaseUserBean user = bean.userlist.get(0);
				Intent intent = new Intent(activity, NewPwdAct.class);
				intent.putExtra("userid", user.userid);
				intent.putExtra("phone", activity.phone);
				intent.putExtra("code", msg.getData().getString("code"));
				intent.putExtra("nick", user.nick);
				activity.startActivity(intent);
			} else {
				ToastUtils.showToast(activity, bean.msg);
			}
			break;
		default:
			break;
		}
	}
}
