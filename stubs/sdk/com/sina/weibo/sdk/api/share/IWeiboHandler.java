// Stand-in for the Sina Weibo SDK IWeiboHandler: receives Weibo's answers through handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
