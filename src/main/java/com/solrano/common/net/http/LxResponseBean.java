/*
 * Runs a form POST through HttpRequest and keeps only its error type, message and body bytes.
 */
package com.solrano.common.net.http;

import android.content.Context;

/**
 * 以POST表单方式请求，结果交由HttpRequest取得
 */
public class LxResponseBean {

	public int errorType;
	public String errorMsg;
	public byte[] content;

	public static LxResponseBean request(Context context, String url, String params) {
		HttpRequest http = HttpRequest.post(context, url, params);
		LxResponseBean result = new LxResponseBean();
		result.errorType = http.errorType;
		result.errorMsg = http.errorMsg;
		// The same array as HttpRequest.body, empty after any failure.
		result.content = http.body;
		return result;
	}

	public static String encode(String value) {
		return HttpRequest.encode(value);
	}
}
