/*
 * Map POI overlay that, when a POI is tapped, starts a detail search through the given MKSearch,
 * but only for POIs that have cater details.
 */
package com.solrano.fleamarket;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

//定制POI搜索

public class MapPoiOverlay extends PoiOverlay {
	MKSearch search;
	
	public MapPoiOverlay(Activity activity, MapView mapView,MKSearch search) {
		super(activity, mapView);
		this.search=search;
	}

	@Override
	protected boolean onTap(int i) {
		super.onTap(i);
		MKPoiInfo info = super.getPoi(i);
		if(info.hasCaterDetails){
			search.poiDetailSearch(info.uid);
		}
		// Returning true marks the tap as handled.
		return true;
	}

}
