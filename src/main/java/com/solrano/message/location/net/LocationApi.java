/*
 * Wraps two HTTP calls to the location service, both sent through HttpResult.request with the
 * stored Context as a form-style parameter string. uploadLocation posts the coordinates and
 * reports whether the server accepted them. fetchNearbyUsers posts the coordinates plus a sex
 * filter and turns the reply into a UserBaseLocationBean. Both give up at once when the Context is
 * null.
 */
package com.solrano.message.location.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrano.common.net.http.HttpResult;
import com.solrano.common.util.LogUtil;
import com.solrano.common.util.StringDecoder;
import com.solrano.common.util.StringUtil;
import com.solrano.message.location.bean.UserBaseLocationBean;

public class LocationApi {

	private Context context;

	public LocationApi(Context context) {
		this.context = context;
	}

	/**
	 * Only an errorCode of exactly 0 counts as success; any other code, negative ones included,
	 * returns false. The coordinates are appended exactly as passed in.
	 */
	public boolean uploadLocation(String longitude, String latitude) {
		if (this.context == null)
			return false;

		StringBuilder url = new StringBuilder();
		url.append("http://login.service.example/location/add.aspx");
		StringBuilder params = new StringBuilder();
		params.append("lng=").append(longitude);
		params.append("&lat=").append(latitude);
		HttpResult ret = HttpResult.request(context, url.toString(),
				params.toString());
		if (ret.errorCode == 0)
			return true;
		else
			return false;
	}

	public UserBaseLocationBean fetchNearbyUsers(String longitude,
			String latitude, String sex) {

		if (this.context == null)
			return null;
		StringBuilder url = new StringBuilder();
		url.append("http://login.service.example/location/userlist.aspx");
		StringBuilder params = new StringBuilder();
		params.append("lng=").append(longitude);
		params.append("&lat=").append(latitude);
		params.append("&sex=").append(sex);
		params.append("&pagesize=200");
		HttpResult result = HttpResult.request(context, url.toString(),
				params.toString());
		UserBaseLocationBean bean = null;
		// A positive errorCode yields a bean that carries only the error message, so callers can
		// show it. A code of 0 or below falls through to body parsing.
		if (result.errorCode > 0) {
			// 出错
			bean = new UserBaseLocationBean();
			bean.msg = result.errorMessage;
			return bean;
		}
		// When the decoded body is empty or the JSON fails to parse, bean stays null, so the
		// caller receives null rather than an error bean.
		String detail = StringDecoder.decode(result.body);
		if (!StringUtil.isEmpty(detail)) {
			try {
				Gson gson = new Gson();
				bean = gson.fromJson(detail, UserBaseLocationBean.class);
			} catch (JsonSyntaxException ex) {
				LogUtil.logError(ex);
			} catch (Exception e) {
				LogUtil.logError(e);
			}
		}
		return bean;
	}

}
