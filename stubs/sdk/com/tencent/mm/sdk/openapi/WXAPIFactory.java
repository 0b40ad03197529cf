// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi) WXAPIFactory. There is no WeChat client here:
// a share sent through the IWXAPI it makes fails. When the API was
// made with an activity, the failure comes back the way WeChat's answers do: as an intent to that activity
// (onNewIntent), which handleIntent turns into onResp(errCode ERR_SENT_FAILED).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {

	private static final String EXTRA_RESP_ERRCODE = "wxapi.resp.errcode";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req == null || !(context instanceof Activity)) {
					return false;
				}
				Activity activity = (Activity) context;
				Intent answer = new Intent(activity, activity.getClass());
				answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				answer.putExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_SENT_FAILED);
				activity.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_ERRCODE)) {
					return false;
				}
				BaseResp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
