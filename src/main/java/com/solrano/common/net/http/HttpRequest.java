/*
 * Every static get/post overload funnels into execute, which runs one blocking request and returns
 * the filled-in HttpRequest as its result. execute adds an MD5 sign when a key is given and checks
 * the network only when a context is passed. It then opens an HttpURLConnection carrying the
 * User-Agent, sid and (when set) lxt headers and reads a 2xx reply fully into body. Every failure
 * goes through fail, which also empties body and inputStream.
 */
package com.solrano.common.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.NetworkUtil;
import com.solrano.common.util.TextUtil;
import com.solrano.lexunlottery.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * HTTP请求：以表单编码的参数发出GET或POST请求，读取全部返回内容。
 * 网络不可用、连接失败或服务器返回非2xx时isError为true且errorType大于0。
 */
public class HttpRequest {

	/** 无网络 */
	public static final int ERROR_NO_NETWORK = 1;
	/** 连接或读取失败 */
	public static final int ERROR_CONNECT = 2;
	/** 服务器返回错误状态 */
	public static final int ERROR_STATUS = 3;

	/**
	 * Milliseconds. A timeout surfaces as an IOException and is reported as ERROR_CONNECT.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Filled in by execute; an untouched instance reads as a success with an empty body.
	 */
	public int errorType = 0;
	public String errorMsg = "";
	public boolean isError = false;
	public boolean hasNet = true;
	/** HTTP状态码，未连接时为0 */
	public int statusCode = 0;
	/** 返回内容 */
	public byte[] body = new byte[0];
	/** 返回内容的输入流 */
	public InputStream inputStream = new ByteArrayInputStream(body);

	public static HttpRequest get(Context context, String url, String params) {
		return execute(context, url, params, null, false);
	}

	/**
	 * With a non-empty key, execute appends a sign parameter derived from params and key; the key
	 * itself is never sent.
	 */
	public static HttpRequest get(Context context, String url, String params, String key) {
		return execute(context, url, params, key, false);
	}

	public static HttpRequest post(Context context, String url, String params) {
		return execute(context, url, params, null, true);
	}

	public static HttpRequest post(Context context, String url, String params, String key) {
		return execute(context, url, params, key, true);
	}

	/**
	 * 参数值URL编码（UTF-8），null视为空串
	 */
	public static String encode(String value) {
		// Null becomes an empty value, so an optional parameter still goes out as name= with
		// nothing after it.
		if (value == null) {
			return "";
		}
		try {
			// Form encoding turns a space into + and & into %26; for example, a b&c gives a+b%26c.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	static HttpRequest execute(Context context, String url, String params, String key, boolean post) {
		HttpRequest result = new HttpRequest();
		if (params == null) {
			params = "";
		}
		if (!TextUtils.isEmpty(key)) {
			// The sign covers params as they were before sign is added. For example, params a=1
			// with key k send a=1&sign= followed by md5 of a=1k.
			params = (params.length() > 0 ? params + "&" : "") + "sign=" + md5(params + key);
		}
		// With a null context, as AwardApi passes, this check is skipped and the request is
		// attempted anyway.
		if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
			result.fail(ERROR_NO_NETWORK, "网络不可用，请检查网络设置");
			result.hasNet = false;
			return result;
		}
		HttpURLConnection conn = null;
		try {
			String address = url;
			if (!post && params.length() > 0) {
				// Uses ? or, when the URL already has one, &. For example, x?y=1 plus a=2 gives
				// x?y=1&a=2.
				address = url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
			}
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			// Headers must be set before getOutputStream or getResponseCode, because
			// HttpURLConnection rejects them once connected.
			conn.setRequestProperty("User-Agent", CommonUtils.getUserAgent(context));
			conn.setRequestProperty("sid", String.valueOf(CommonUtils.getSid(context)));
			if (!TextUtils.isEmpty(AppConfig.lxt)) {
				conn.setRequestProperty("lxt", AppConfig.lxt);
			}
			if (post) {
				byte[] form = params.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// Content-Length is the UTF-8 byte count, which exceeds params.length() when
				// non-ASCII text is present. It must be set before getOutputStream.
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.flush();
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			// This call sends the request and waits for the reply; if it throws, statusCode stays
			// 0.
			result.statusCode = conn.getResponseCode();
			if (result.statusCode < 200 || result.statusCode >= 300) {
				result.fail(ERROR_STATUS, "服务器返回错误：" + result.statusCode);
				// Returning here still runs the finally block, so the connection is disconnected.
				return result;
			}
			InputStream in = conn.getInputStream();
			result.body = TextUtil.readBytes(in);
			in.close();
			// Rebuilt so that inputStream and body hold the same bytes.
			result.inputStream = new ByteArrayInputStream(result.body);
		} catch (IOException e) {
			// Timeouts, refused connections and read errors all end up here.
			DebugLog.logException(e);
			result.fail(ERROR_CONNECT, "网络连接失败，请稍后再试");
		} catch (Exception e) {
			// Any other exception gets the same ERROR_CONNECT type, but a different message.
			DebugLog.logException(e);
			result.fail(ERROR_CONNECT, "网络请求出错");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Empties body and inputStream even when bytes were already read, for example when closing the
	 * stream throws after readBytes.
	 */
	private void fail(int type, String msg) {
		isError = true;
		errorType = type;
		errorMsg = msg;
		body = new byte[0];
		inputStream = new ByteArrayInputStream(body);
	}

	/**
	 * Returns a 32-character lowercase hex digest of the UTF-8 bytes; b & 0xff turns a byte of -1
	 * into 255, printed as ff. Returns an empty string if hashing fails.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
