// Stand-in for the Sina Weibo SDK's sign-in (WeiboAuth). Weibo's sign-in service can't be had here: an
// authorisation never signs anyone in and answers the listener with a "not signed in" error.
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuth {

	private final Context context;
	private final String appKey;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
	}

	public void anthorize(WeiboAuthListener listener) {
		if (listener != null) {
			listener.onWeiboException(new WeiboException("未登录微博"));
		}
	}
}
