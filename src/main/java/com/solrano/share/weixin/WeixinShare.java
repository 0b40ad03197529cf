/*
 * Sends a web-page link to WeChat as either a chat message or a Moments post. The constructor
 * fetches the app id through LoginSessionUtils.getMetaData under the key WeixinAppId, creates the
 * SDK handle and registers the id. share then wraps the ShareInfo url, title, content and
 * thumbnail bytes in a message and sends it through that same handle.
 */
package com.solrano.share.weixin;

import android.app.Activity;

import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.share.bean.ShareInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享（好友或朋友圈），结果由微信回到分享界面的onNewIntent
 */
public class WeixinShare {

	public IWXAPI wxApi;

	public WeixinShare(Activity activity) {
		String appId = LoginSessionUtils.getMetaData(activity, "WeixinAppId");
		wxApi = WXAPIFactory.createWXAPI(activity, appId);
		wxApi.registerApp(appId);
	}

	/**
	 * @param timeline
	 *            true分享到朋友圈，false分享给好友
	 */
	public void share(ShareInfo info, boolean timeline) {
		WXWebpageObject page = new WXWebpageObject(info.url);
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = info.title;
		message.description = info.content;
		message.thumbData = info.thumbData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string is the current time in milliseconds, so each request gets a
		// distinct id unless two are sent within the same millisecond.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
}
