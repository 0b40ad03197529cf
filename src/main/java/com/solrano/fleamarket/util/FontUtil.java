/*
 * Static helpers over values stored through PrefUtil. They read and write the font size, which is
 * held to one of three sizes, and give its one-character label. They also rebuild the last saved
 * location as a LocationInfo, with latitude and longitude stored as strings and parsed to doubles
 * on each read.
 */
package com.solrano.fleamarket.util;

import android.content.Context;

import com.solrano.fleamarket.bean.LocationInfo;

public class FontUtil {
	
	//字体 大中小
	public static float bigFontSize = 22;
	public static float mediumFontSize = 18;
	public static float smallFontSize = 14;
	//保存字号设置
	public static boolean saveFontSize(Context context, float fontsize) {
		return PrefUtil.putFloat(context, "sysConfig_FontSize", fontsize);
	}
	/**
	 * 获取本地保存的字号
	 * @param context 上下文
	 * @return 字号
	 */
	public static float getFontSize(Context context) {
		float fontsize = PrefUtil.getFloat(context, "sysConfig_FontSize", mediumFontSize);
		// A stored value that matches none of the three size fields, such as 16, falls back to the
		// medium size, so callers get only one of the three sizes.
		if (fontsize != bigFontSize && fontsize != mediumFontSize && fontsize != smallFontSize) fontsize = mediumFontSize;
		return fontsize;
	}
	
	
	/***
	 * 根据fontsize值返回字号中文名称
	 * @param fontsize 字号
	 * @return 字号
	 */
	public static String fontSizeName(float fontsize) {
		if (fontsize == bigFontSize) {
			return "大";
		} else if (fontsize == mediumFontSize) {
			return "中";
		} else {
			return "小";
		}
	}
	
	public static double getLatitude(Context context) {
		// A missing key reads as "0", so latitude defaults to 0.0.
		return Double.parseDouble(PrefUtil.getString(context, "latitude", "0"));
	}
	
	public static double getLongitude(Context context) {
		return Double.parseDouble(PrefUtil.getString(context, "longitude", "0"));
	}
	
	public static LocationInfo getLocationInfo(Context context) {
		LocationInfo info = new LocationInfo();
		info.addstr = PrefUtil.getString(context, "address", "");
		info.province = PrefUtil.getString(context, "province", "");
		info.city = PrefUtil.getString(context, "city", "");
		info.district = PrefUtil.getString(context, "district", "");
		info.street = PrefUtil.getString(context, "street", "");
		info.streetNumber = PrefUtil.getString(context, "streetNumber", "");
		
		// Coordinates are parsed from their own keys, separately from the address strings above.
		info.lat = getLatitude(context);
		info.lon = getLongitude(context);
		// The map path is never stored, so it is always empty here.
		info.mappath = "";
		
		return info;
	}
	
}
