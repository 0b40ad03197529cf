/*
 * Builds the query string for the weather endpoint, fetches it through HttpResult and maps the
 * JSON body onto WeatherBean with Gson. Whenever getWeatherData returns, the bean is non-null, and
 * failures show up in its error field rather than as exceptions.
 */
package com.solrano.fleamarket.weather.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpResult;
import com.solrano.common.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 天气预报
 */
public class WeatherOperate {

	private final String url = "http://api.map.baidu.com/telematics/v3/weather";
	private Context context;

	public WeatherOperate(Context context) {
		this.context = context;
	}

	public WeatherBean getWeatherData(String location, String ak) {
		try {
			location = URLEncoder.encode(location, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuffer parame = new StringBuffer();
		parame.append("location=").append(location).append("&output=")
				.append("json").append("&ak=").append(ak);

		HttpResult result = HttpResult.request(context, url,
				parame.toString());
		WeatherBean bean = null;

		// A positive transport error code is copied into the bean as is, and the body is not
		// parsed.
		if (result.errorCode > 0) {
			bean = new WeatherBean();
			bean.error = result.errorCode;
		} else {
			String json = StringUtil.asString(result.body);
			try {
				Gson gson = new Gson();
				bean = gson.fromJson(json, WeatherBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				bean = null;
			}
		}
		// Gson yields null for an empty body, and the catch sets null on malformed JSON; both
		// cases end as error 101.
		if (bean == null) {
			bean = new WeatherBean();
			bean.error = 101;
		}
		return bean;
	}

}
