/*
 * One city's result as Gson fills it: name, PM2.5, daily forecasts and index advice.
 */
package com.solrano.fleamarket.weather.bean;

import java.util.List;

public class Weather {
	public String currentCity;// 城市
	public String pm25;// pm2.5
	
	public List<WeatherData> weather_data; // 每日数据
	public List<WeatherInfo> index;  //  穿衣指数等
}
