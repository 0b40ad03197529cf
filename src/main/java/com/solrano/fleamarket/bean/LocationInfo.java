/*
 * Serializable value object for a place. Text fields default to empty strings and coordinates to
 * 0.
 */
package com.solrano.fleamarket.bean;

import java.io.Serializable;

/**
 * 一个交易地点: 经纬度、省市区街道、地址和地图截图路径
 */
public class LocationInfo implements Serializable {
	public double lat = 0;
	public double lon = 0;
	public String province = "";
	public String city = "";
	public String district = "";
	public String street = "";
	public String streetNumber = "";
	public String addstr = "";
	public String mappath = "";

	public LocationInfo() {
	}

	/**
	 * Longitude comes before latitude here, the reverse of the field order, so callers must pass
	 * lon first.
	 */
	public LocationInfo(double lon, double lat, String province, String city,
			String district, String street, String streetNumber, String addstr,
			String mappath) {
		this.lon = lon;
		this.lat = lat;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.addstr = addstr;
		this.mappath = mappath;
	}
}
