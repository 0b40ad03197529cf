/*
 * Receives ShowLocation's position result: on success it writes the coordinates into the
 * activity's address text and shows it, and on cancel it shows a network-failure toast.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.util.LocationListener;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 定位回调
 * 
 */
class LocationCallbackImpl implements LocationListener {
	@Override
	public void onPositionPicked(double longitude, double latitude,
			String sheng, String city, String xian, String street,
			String street_num, String address) {
		// Appends rather than replaces, so each result adds one "longitude,latitude" line, for
		// example "116.4,39.9\n", after any earlier text.
		activity.address += longitude;
		activity.address += ",";
		activity.address += latitude;
		activity.address += "\n";
		activity.locationText.setText(activity.address);
		ToastUtil.dismissProgress();
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast(activity.context, "定位失败，请检查网络！");
	}

	LocationCallbackImpl(ShowLocation location) {
		activity = location;
	}

	final ShowLocation activity;

}
