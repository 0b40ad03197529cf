/*
 * Shows the first day's weather and temperature from a weather result in the index screen's
 * weatherText.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.task.WeatherListener;
import com.solrano.fleamarket.weather.bean.WeatherBean;
import com.solrano.fleamarket.weather.bean.WeatherData;

class WeatherCallback implements WeatherListener {
	final IndexAct activity;

	WeatherCallback(IndexAct act) {
		super();
		activity = act;
	}


	@Override
	public void onWeatherResult(WeatherBean weatherBean) {

		// A null result, an error code other than 0, or an empty list leaves the text unchanged.
		if (weatherBean != null && weatherBean.error == 0
				&& weatherBean.results != null && weatherBean.results.size() > 0
				&& weatherBean.results.get(0).weather_data != null
				&& weatherBean.results.get(0).weather_data.size() > 0) {
			WeatherData weatherData = weatherBean.results.get(0).weather_data
					.get(0);
			// Weather and temperature are joined by two spaces.
			activity.weatherText
					.setText(weatherData.weather + "  " + weatherData.temperature);
		}
	}

}
