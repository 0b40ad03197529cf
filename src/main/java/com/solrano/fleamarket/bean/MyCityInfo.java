/*
 * Plain holder for city data. All five public fields are set by the single constructor, and the
 * text fields default to empty strings.
 */
package com.solrano.fleamarket.bean;

/**
 * 当前城市: 城市id、名称、区号、邮编和电话区号
 */
public class MyCityInfo {
	public int cityId = 0;
	public String cityName = "";
	public String areaCode = "";
	public String postCode = "";
	public String phoneCode = "";

	public MyCityInfo(int cityId, String cityName, String areaCode,
			String postCode, String phoneCode) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.areaCode = areaCode;
		this.postCode = postCode;
		this.phoneCode = phoneCode;
	}
}
