package com.solrano.fleamarket.weather.bean;

/*
 * 天气预报 每日数据
 */
public class WeatherData {
	/**
	 * The fields stay strings exactly as the response gives them. Nothing here parses a date or a
	 * temperature.
	 */
	public String date; // 日期
	public String dayPictureUrl;
	public String nightPictureUrl;
	public String weather;// 天气
	public String wind;// 风力风向
	public String temperature;//温度
}
