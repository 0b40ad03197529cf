/*
 * Single-method callback that receives a WeatherBean result through onWeatherResult.
 */
package com.solrano.fleamarket.task;

import com.solrano.fleamarket.weather.bean.WeatherBean;

public interface WeatherListener {
	void onWeatherResult(WeatherBean result);
}
