/*
 * Fetches the weather for one city and hands the resulting WeatherBean to a listener. Callers set
 * the city and listener with the chained setters before the task runs. runTask returns null and
 * keeps its result in the result field, and onTaskDone reads that field and passes it on only when
 * a listener has been set.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.fleamarket.util.LocationHelper;
import com.solrano.fleamarket.weather.bean.WeatherBean;
import com.solrano.fleamarket.weather.bean.WeatherOperate;

/**
 * 读取城市天气
 */
public class WeatherTask extends BaseTask {
	private Context context;
	private String city;
	private WeatherBean result;
	private WeatherListener listener;

	public WeatherTask(Activity activity) {
		super(activity);
		this.context = activity;
	}

	public WeatherTask setCity(String city) {
		this.city = city;
		return this;
	}

	public WeatherTask setListener(WeatherListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		result = new WeatherOperate(context).getWeatherData(city, LocationHelper.apiKey);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onWeatherResult(this.result);
		}
	}
}
