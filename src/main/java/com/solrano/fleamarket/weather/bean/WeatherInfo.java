package com.solrano.fleamarket.weather.bean;

/**
 * 穿衣指数等
 */
public class WeatherInfo {	  
	/**
	 * The field names follow the JSON keys, so keep them as they are, even the short ones.
	 */
	public String tipt;//建议的标题
	public String zs;//指数的等级
	public String des;//详细的建议
	public String title;//穿衣 or 洗车
}
