/*
 * Fetches a URL with GET and parses the JSON body into a bean with Gson, for requests that have no
 * dedicated API class. get reports any failure as null, while getPage turns a failure into a bean
 * of the requested page type that carries the error.
 */
package com.solrano.fleamarket.task;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 没有现成接口类的请求: GET 一个地址, 把返回的 json 解析成 bean
 */
final class JsonRequest {

	private JsonRequest() {
	}

	/**
	 * 请求或解析失败时返回 null
	 */
	static <T> T get(Context context, String url, String query, Class<T> claz) {
		// An errorType above 0 marks a failed request, and the body is not parsed then.
		HttpRequest result = HttpRequest.get(context, url, query);
		if (result.errorType > 0) {
			return null;
		}
		try {
			return new Gson().fromJson(TextUtil.toText(result.body), claz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 从不返回 null: 请求失败带回其错误, 数据无法解析时 errortype 为 101
	 */
	static <T extends BasePageBean> T getPage(Context context, String url, String query, Class<T> claz) {
		T bean = null;
		HttpRequest result = HttpRequest.get(context, url, query);
		try {
			if (result.errorType > 0) {
				// claz needs a no-argument constructor reachable by newInstance; the HTTP error
				// type and message are copied into the new bean.
				bean = claz.newInstance();
				bean.errortype = result.errorType;
				bean.msg = result.errorMsg;
				return bean;
			}
			try {
				bean = new Gson().fromJson(TextUtil.toText(result.body), claz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Covers both a parse exception and Gson returning null, as it does for an empty body.
			if (bean == null) {
				bean = claz.newInstance();
				bean.errortype = 101;
				bean.msg = "获取数据失败！";
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
