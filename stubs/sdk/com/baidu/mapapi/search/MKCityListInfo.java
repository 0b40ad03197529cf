// Stand-in for the Baidu Map SDK 2.x MKCityListInfo: a city holding results of a search, with their count.
package com.baidu.mapapi.search;

public class MKCityListInfo {
	public String city;
	public int num;
}
