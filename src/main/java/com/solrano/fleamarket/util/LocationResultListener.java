package com.solrano.fleamarket.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果转给 LocationHelper 当前的 locationReceiver
 */
public class LocationResultListener implements BDLocationListener {
	final LocationHelper helper;

	LocationResultListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || helper.locationReceiver == null) {
			return;
		}
		// The receivers take longitude first, then the street, street number and full address.
		helper.locationReceiver.onPositionPicked(location.getLongitude(), location.getLatitude(),
				location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(),
				location.getStreetNumber(), location.getAddrStr());
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
