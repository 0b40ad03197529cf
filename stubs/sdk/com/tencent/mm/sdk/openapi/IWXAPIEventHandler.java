// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi) IWXAPIEventHandler: requests and answers that
// come from WeChat through IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
