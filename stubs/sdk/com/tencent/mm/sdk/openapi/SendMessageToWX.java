// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi) SendMessageToWX: the share request to a chat
// (WXSceneSession) or to Moments (WXSceneTimeline), and its answer.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	static final int COMMAND_SENDMESSAGE_TO_WX = 2;

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return COMMAND_SENDMESSAGE_TO_WX;
		}
	}

	public static class Resp extends BaseResp {
	}
}
