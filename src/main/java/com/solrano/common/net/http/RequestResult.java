/*
 * Runs a GET through HttpRequest and keeps only its error type, message and body bytes.
 */
package com.solrano.common.net.http;

import android.content.Context;

/**
 * 以GET方式请求，结果交由HttpRequest取得；requestWithKey带签名
 */
public class RequestResult {

	public int errorType;
	public String message;
	public byte[] data;

	public static RequestResult request(Context context, String url, String params) {
		return from(HttpRequest.get(context, url, params));
	}

	/**
	 * The key is not sent; HttpRequest appends sign computed from params plus key, and that is the
	 * only difference from request.
	 */
	public static RequestResult requestWithKey(Context context, String url, String params, String key) {
		return from(HttpRequest.get(context, url, params, key));
	}

	/**
	 * Same UTF-8 encoding as HttpRequest.encode; null gives an empty value.
	 */
	public static String encodeParam(String value) {
		return HttpRequest.encode(value);
	}

	private static RequestResult from(HttpRequest http) {
		RequestResult result = new RequestResult();
		result.errorType = http.errorType;
		result.message = http.errorMsg;
		result.data = http.body;
		return result;
	}
}
