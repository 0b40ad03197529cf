/*
 * Handles a single location fix for the nearby-people screen. It swaps the loading text, reports
 * the fix to the server through LocationReporter, then starts the nearby-user query with the same
 * coordinates.
 */
package com.solrano.message.location;

import com.baidu.location.BDLocation;
import com.solrano.message.frame.service.LocationCallback;
import com.solrano.message.location.bean.LocationBean;
import com.solrano.message.media.FileUtils;

//获取位置
class LocationFetchListener implements LocationCallback {
	final NearPersonListAct activity;

	LocationFetchListener(NearPersonListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiReceived(BDLocation poi) {
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// Replaces the "getting location" dialog opened by loadLocation with one for the query;
		// NearPersonHandler closes it when the result arrives.
		FileUtils.dismissLoading();
		FileUtils.showLoading(activity.context, "正在获取附近信息...", true);

		LocationBean bean = new LocationBean();
		// Coordinates are stored as strings because NearPersonTask takes them from LocationBean in
		// that form.
		bean.latitude = "" + location.getLatitude();
		bean.longitude = "" + location.getLongitude();

		// 上报
		LocationReporter.getInstance(activity.context).uploadLocation(bean);
		activity.queryNearUsers(bean);
	}

}
