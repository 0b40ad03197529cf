// Stand-in for the Baidu Map SDK 2.x MKPoiResult: the places of a POI search, or, when none lie in the
// searched area, the cities that hold some.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
	private final ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();

	public int getCurrentNumPois() {
		return pois.size();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public int getCityListNum() {
		return cities.size();
	}

	public MKCityListInfo getCityListInfo(int index) {
		return cities.get(index);
	}

	void addPoi(MKPoiInfo info) {
		pois.add(info);
	}

	void addCity(MKCityListInfo info) {
		cities.add(info);
	}
}
