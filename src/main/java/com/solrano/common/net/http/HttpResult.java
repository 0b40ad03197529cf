/*
 * Runs a GET through HttpRequest and copies its error type, message and body into paired fields.
 */
package com.solrano.common.net.http;

import android.content.Context;

/**
 * 以GET方式请求，结果交由HttpRequest取得
 */
public class HttpResult {

	public int errorType;
	public int errorCode;
	public String msg;
	public String errorMessage;
	public byte[] data;
	public byte[] body;

	public static HttpResult request(Context context, String url, String params) {
		HttpRequest http = HttpRequest.get(context, url, params);
		HttpResult result = new HttpResult();
		// Each pair holds the same value, and data and body share one array, so callers may read
		// either name.
		result.errorType = result.errorCode = http.errorType;
		result.msg = result.errorMessage = http.errorMsg;
		result.data = result.body = http.body;
		return result;
	}

	public static String encode(String value) {
		return HttpRequest.encode(value);
	}
}
