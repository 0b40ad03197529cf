// Stand-in for the Sina Weibo SDK WeiboShareSDK. There is no Weibo client here: a share sent through the
// IWeiboShareAPI it makes fails ("not installed"). When the API was made with an
// activity, the failure comes back the way Weibo's answers do: as an intent to that activity (onNewIntent),
// which handleWeiboResponse turns into onResponse(errCode 2, errMsg).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {

	private static final int ERR_FAIL = 2;
	private static final String EXTRA_ERRCODE = "weibo.resp.errcode";
	private static final String EXTRA_ERRMSG = "weibo.resp.errmsg";

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {

			@Override
			public boolean registerApp() {
				return appKey != null;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				if (request == null || !(context instanceof Activity)) {
					return false;
				}
				Activity activity = (Activity) context;
				Intent answer = new Intent(activity, activity.getClass());
				answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				answer.putExtra(EXTRA_ERRCODE, ERR_FAIL);
				answer.putExtra(EXTRA_ERRMSG, "未安装微博客户端");
				activity.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || response == null || !intent.hasExtra(EXTRA_ERRCODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, ERR_FAIL);
				resp.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
