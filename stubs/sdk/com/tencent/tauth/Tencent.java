// Stand-in for the Tencent QQ open SDK Tencent. There is no QQ client or QQ server here: no session is ever
// valid (not signed in), and a login or a share to QQ friends or Qzone ends in onError(UiError) on the
// main thread, as it does when QQ cannot be reached.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

	private static final int ERROR_UNAVAILABLE = -6;

	private final String appId;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public boolean isSessionValid() {
		return false;
	}

	/** Returns 0: the login is under way; its outcome goes to the listener. */
	public int login(Activity activity, String scope, IUiListener listener) {
		fail(listener, "QQ登录不可用");
		return 0;
	}

	public void logout(Context context) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		fail(listener, "分享到QQ失败");
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		fail(listener, "分享到QQ空间失败");
	}

	private void fail(final IUiListener listener, final String message) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(ERROR_UNAVAILABLE, message, "未安装QQ"));
			}
		});
	}
}
