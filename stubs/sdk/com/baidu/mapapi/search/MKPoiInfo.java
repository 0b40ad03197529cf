// Stand-in for the Baidu Map SDK 2.x MKPoiInfo: one place found by a POI search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String uid;
	public String name;
	public String address;
	public String city;
	public GeoPoint pt;
	/** True for places with restaurant details (poiDetailSearch answers them). */
	public boolean hasCaterDetails;
}
