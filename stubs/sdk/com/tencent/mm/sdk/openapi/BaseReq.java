// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi) BaseReq: a request between WeChat and the app.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
