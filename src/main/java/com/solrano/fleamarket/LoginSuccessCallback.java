/*
 * Handles a login result. A failure resets the login. On success it takes the first user from the
 * result, sets a default avatar URL when none is set, stores the user in LoginSession and in
 * storage, and marks the account as kept.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.util.Log;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.login.listener.LoginListener;
import com.solrano.login.utils.LoginSession;

class LoginSuccessCallback implements LoginListener {
	final LodingActivity activity;

	LoginSuccessCallback(LodingActivity lodingActivity) {
		super();
		activity = lodingActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object obj) {
		try {
			if (obj == null || !(obj instanceof LoginJsonBean)
					|| ((LoginJsonBean) obj).errortype != 0) {
				LoginSession.resetLogin(BaseApplication.getInstance(), true);
				return;
			}
			LoginJsonBean loginJsonBean = (LoginJsonBean) obj;
			// An empty userlist throws here; the catch below swallows it and leaves the session
			// unchanged.
			BaseUserBean user = loginJsonBean.userlist
					.get(0);
			// stone is copied to LoginSession separately, before setUser.
			LoginSession.stone = user.stone;
			if (TextUtils.isEmpty(user.userface)) {
				// The default face URL is assembled from fixed parts.
				user.userface = (new StringBuilder("http://"))
						.append("forum.example").append("/")
						.append("images/face/").append("default.png")
						.toString();
			}
			Log.v("login", user.nick);
			LoginSession.setUser(user);
			LoginSession.saveUser(activity.activity, user);
			// isKeepAccount is set to 1 only after the user has been saved.
			PrefUtil.putInt(BaseApplication.getInstance(), "isKeepAccount", 1);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}
}
