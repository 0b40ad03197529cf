/*
 * Clears the saved login unless the result is a LoginJsonBean with errortype 0; onStart does
 * nothing.
 */
package com.solrano.fleamarket;

import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.login.listener.LoginListener;
import com.solrano.login.utils.LoginSession;

class LoginFailCallback implements LoginListener {
	final LodingActivity activity;

	LoginFailCallback(LodingActivity lodingActivity) {
		super();
		activity = lodingActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object obj) {
		// Any other object, null included, counts as a failure.
		if ((obj instanceof LoginJsonBean)
				&& ((LoginJsonBean) obj).errortype == 0)
			return;
		LoginSession.resetLogin(BaseApplication.getInstance(), true);
	}
}
