// Stand-in for the Baidu Map SDK 2.x MapPoi: a labelled place of the base map that was tapped.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {
	public String strText;
	public GeoPoint geoPt;

	@Override
	public String toString() {
		return "MapPoi: " + strText + " " + geoPt;
	}
}
