/*
 * Receives location fixes for LocationReporter and uploads each non-null one as a LocationBean
 * with string coordinates; POI results are ignored. Unlike LocationFetchListener, it only reports
 * and does not query nearby users.
 */
package com.solrano.message.location;

import com.baidu.location.BDLocation;
import com.solrano.message.frame.service.LocationCallback;
import com.solrano.message.location.bean.LocationBean;

//上报
class ReportLocationListener implements LocationCallback {
	final LocationReporter owner;

	ReportLocationListener(LocationReporter owner) {
		this.owner = owner;
	}

	@Override
	public void onPoiReceived(BDLocation poi) {
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		if (location != null) {
			LocationBean locationBean = new LocationBean();
			locationBean.latitude = location.getLatitude() + "";
			locationBean.longitude = location.getLongitude() + "";
			owner.uploadLocation(locationBean);
		}
	}
}
