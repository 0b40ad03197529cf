/*
 * Runs when the offline-notice toast finishes and logs the user out. It closes the screen and
 * resets the user fields in AppConfig, the saved preferences and LoginSession. It then opens the
 * login screen.
 */
package com.solrano.message.message;

import android.content.Intent;

import com.solrano.common.config.AppConfig;
import com.solrano.login.LoginAct;
import com.solrano.login.utils.LoginSession;
import com.solrano.login.utils.PreferenceUtils;
import com.solrano.message.view.LogoutListener;

class LogoutCallback implements LogoutListener {
	final private OfflineMessageTipRunnable tipRunnable;

	LogoutCallback(final OfflineMessageTipRunnable tipRunnable) {
		super();
		this.tipRunnable = tipRunnable;
	}

	@Override
	public void finishActivity() {
		tipRunnable.callback.activity.finish();

		AppConfig.userId = 0;
		AppConfig.nick = "";
		AppConfig.lxt = "";
		AppConfig.avatar = "";

		// The saved preferences are reset too, so that they match the in-memory values; the user
		// ID is stored as the text 0 to match the numeric 0 above.
		PreferenceUtils.putString(tipRunnable.callback.activity.context, "lxt", "");
		PreferenceUtils.putString(tipRunnable.callback.activity.context, "userid", "0");
		PreferenceUtils.putString(tipRunnable.callback.activity.context, "nick", "");
		PreferenceUtils.putString(tipRunnable.callback.activity.context, "userface", "");
		LoginSession.userId = 0;
		LoginSession.nick = "";
		LoginSession.lxt = "";
		LoginSession.userFace = "";

		// The login screen is started only after the current screen has been asked to finish.
		final Intent intent = new Intent(tipRunnable.callback.activity.context,
				LoginAct.class);
		intent.setFlags(268435456);// FLAG_ACTIVITY_NEW_TASK
		tipRunnable.callback.activity.startActivity(intent);
	}

}
