/*
 * Sends a text-only post through the Weibo SDK. The API is created and registered in the
 * constructor, and share() builds a single text message from ShareInfo.
 */
package com.solrano.share.sina;

import android.app.Activity;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.share.bean.ShareInfo;

/**
 * 新浪微博分享，结果由微博回到分享界面的onNewIntent
 */
public class SinaShare {

	public IWeiboShareAPI weiboShareApi;

	public SinaShare(Activity activity) {
		weiboShareApi = WeiboShareSDK.createWeiboAPI(activity,
				LoginSessionUtils.getMetaData(activity, "WeiboAppKey"));
		// Registration happens at construction, so share() can send requests right away.
		weiboShareApi.registerApp();
	}

	public void share(ShareInfo info) {
		TextObject text = new TextObject();
		// Joined with single spaces: title "A", content "B", url "u" gives "A B u"; images are not
		// sent.
		text.text = info.title + " " + info.content + " " + info.url;
		WeiboMessage message = new WeiboMessage();
		message.textObject = text;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The current time in milliseconds is used as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = message;
		weiboShareApi.sendRequest(request);
	}
}
