/*
 * Shares a link to a QQ friend through the Tencent SDK, mapping ShareInfo fields to the SDK's
 * bundle keys.
 */
package com.solrano.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.share.bean.ShareInfo;
import com.tencent.tauth.Tencent;

/**
 * 分享给QQ好友
 */
public class QqShare {

	private Activity activity;
	private Tencent tencent;

	public QqShare(Activity activity) {
		this.activity = activity;
		// The app key is read by LoginSessionUtils.getMetaData under the name QQAppKey; the SDK
		// instance gets the application context.
		tencent = Tencent.createInstance(LoginSessionUtils.getMetaData(activity, "QQAppKey"),
				activity.getApplicationContext());
	}

	public void share(ShareInfo info) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", info.title);
		params.putString("summary", info.content);
		params.putString("targetUrl", info.url);
		params.putString("imageUrl", info.imageUrl);
		params.putString("appName", info.appName);
		// A new QqShareListener is created for each share, so the result toast appears on this
		// activity.
		tencent.shareToQQ(activity, params, new QqShareListener(activity));
	}
}
