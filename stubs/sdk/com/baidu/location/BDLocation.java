// Stand-in for the Baidu Location SDK (3.x) BDLocation: one location fix with its address parts.
package com.baidu.location;

/**
 * Fields have no setters here; only code in this package fills them, and unset ones stay null or
 * zero.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	int locType;
	String time;
	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
