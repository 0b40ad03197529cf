// Stand-in for the Sina Weibo SDK WeiboMessage: the content of a Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public TextObject textObject;
}
