/*
 * Shares to Qzone through the Tencent SDK, using the same app key lookup and result listener as
 * QqShare.
 */
package com.solrano.share.qzone;

import android.app.Activity;
import android.os.Bundle;

import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.share.bean.ShareInfo;
import com.solrano.share.qq.QqShareListener;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ空间
 */
public class QzoneShare {

	private Activity activity;
	private Tencent tencent;

	public QzoneShare(Activity activity) {
		this.activity = activity;
		tencent = Tencent.createInstance(LoginSessionUtils.getMetaData(activity, "QQAppKey"),
				activity.getApplicationContext());
	}

	public void share(ShareInfo info) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", info.title);
		params.putString("summary", info.content);
		params.putString("targetUrl", info.url);
		// Unlike QqShare, the whole imageList is sent as a string list under this key, not the
		// single imageUrl.
		params.putStringArrayList("imageUrl", info.imageList);
		// Results are shown by the QQ listener, so both targets give the same toasts.
		tencent.shareToQzone(activity, params, new QqShareListener(activity));
	}
}
