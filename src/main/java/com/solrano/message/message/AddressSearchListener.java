/*
 * Map search callback that acts only on reverse-geocoding results, doing nothing for the other
 * search types. When an address arrives, it moves the location marker and the map to the demo's
 * initial point. It then joins the address parts into one area name, stores it on the demo and
 * shows it in a popup.
 */
package com.solrano.message.message;

import android.text.TextUtils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.solrano.common.util.DebugLog;

/**
 * @Description: 位置搜索监听
 */
class AddressSearchListener implements MKSearchListener {
	final LocationOverlayDemo demo;

	AddressSearchListener(final LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		try
		{
			// Needs the address result, the chosen point and the map controller; if any of them is
			// null the callback does nothing.
			if (result != null && demo.initialPoint != null && demo.mapController != null) {
				// The point holds coordinates as integer microdegrees, so dividing by 1E6 gives
				// degrees; for example 39915000 becomes 39.915.
				demo.locationData.latitude = demo.initialPoint.getLatitudeE6() / 1E6;
				demo.locationData.longitude = demo.initialPoint.getLongitudeE6() / 1E6;
				demo.locationData.accuracy = 0;

				demo.locationOverlay.setData(demo.locationData);
				demo.mapController.animateTo(demo.initialPoint);
				demo.mapView.refresh();
				// The parts are joined without separators, in province, city, district, street,
				// number order.
				String areaname = result.addressComponents.province
						+ result.addressComponents.city
						+ result.addressComponents.district
						+ result.addressComponents.street
						+ result.addressComponents.streetNumber;
				if (areaname != null && !TextUtils.isEmpty(areaname)) {
					demo.areaName = areaname;
					demo.showAreaPopup(areaname);
				}
			}
		}catch(Exception e)
		{
			// Any exception, such as a missing address component, is logged and that update is
			// dropped.
			DebugLog.logError(e);
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int arg1, int arg2) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result,
			int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		if (res != null) {
			if (res.getAllSuggestions() == null) {
				return;
			}
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}
}
