/*
 * Runs a GET through HttpRequest, signed when a key is given. Only the error type, message and
 * response stream are kept.
 */
package com.solrano.common.net.http;

import android.content.Context;

import java.io.InputStream;

/**
 * 以GET方式请求，结果交由HttpRequest取得；带key时附加签名
 */
public class HttpUtil {

	public int mErrorType;
	public String mErrorMsg;
	public InputStream mInStream;

	public static HttpUtil get(Context context, String url, String params) {
		return from(HttpRequest.get(context, url, params));
	}

	public static HttpUtil get(Context context, String url, String params, String key) {
		return from(HttpRequest.get(context, url, params, key));
	}

	private static HttpUtil from(HttpRequest http) {
		HttpUtil result = new HttpUtil();
		result.mErrorType = http.errorType;
		result.mErrorMsg = http.errorMsg;
		// The stream reads the body already held in memory, so no connection stays open behind it;
		// after a failure it is empty.
		result.mInStream = http.inputStream;
		return result;
	}
}
