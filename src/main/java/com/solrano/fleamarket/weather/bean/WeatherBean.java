/*
 * Top-level Gson target holding the error code, status, date and per-city results.
 */
package com.solrano.fleamarket.weather.bean;

import java.util.List;

/*
 * 百度天气预报api
 */
public class WeatherBean {
	public int error;// 返回码
	public String status;
	public List<Weather> results;
	public String date;
}
