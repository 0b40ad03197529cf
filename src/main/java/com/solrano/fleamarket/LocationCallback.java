/*
 * Receives a location fix for the index screen. A fix without an address restarts the location
 * client. Otherwise the coordinates and address parts are saved to preferences, and the city with
 * 市 removed becomes forumName. City info, city areas and weather are then loaded.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;

import com.solrano.fleamarket.util.LocationListener;
import com.solrano.fleamarket.util.PrefUtil;

class LocationCallback implements LocationListener {

	final IndexAct activity;

	LocationCallback(IndexAct act) {
		super();
		activity = act;
	}

	@Override
	public void onCancel() {
		activity.showErrorById(R.string.public_text_no_network);
	}

	@Override
	public void onPositionPicked(double longitude, double latitude, String province, String city,
			String district, String streetNumber,String street,String address) {

			// 没有取得地址时重新定位
			if(TextUtils.isEmpty(address)){
				// A fix with no address saves nothing and triggers a new location attempt.
				if (activity.locationClient.isStarted()) {
					activity.locationClient.stop();
				}
				activity.locationClient.start();
				return;
			}
		PrefUtil.putString(activity, "latitude", String.valueOf(latitude));
		PrefUtil.putString(activity, "longitude", String.valueOf(longitude));
		PrefUtil.putString(activity, "province", province);
		PrefUtil.putString(activity, "city", city);
		PrefUtil.putString(activity, "district", district);
		PrefUtil.putString(activity, "address", address);
		activity.forumName = city;
		try {
			activity.forumName = activity.forumName.replace("市", "");
			activity.locationCity = activity.forumName.replace("市", "");
			// The first assignment is overwritten at once, so locationDistrict ends up as the
			// first two characters of district, e.g. 海淀区 gives 海淀. A null or one-character
			// district throws, and the catch keeps the earlier values.
			activity.locationDistrict = district + "交易";
			activity.locationDistrict = district.substring(0, 2);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// These calls run even when the block above threw, so they may see partly updated fields.
		activity.setCityInfo(activity.forumName);
		activity.loadCityArea();
		activity.loadWeather(activity.forumName);
	}
}
