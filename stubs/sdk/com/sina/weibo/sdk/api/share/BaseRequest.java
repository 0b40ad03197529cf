// Stand-in for the Sina Weibo SDK BaseRequest: a request from the app to Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

	public String transaction;
}
