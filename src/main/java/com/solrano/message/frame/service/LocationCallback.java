/*
 * Receives location and point-of-interest results passed on from the location client.
 */
package com.solrano.message.frame.service;

import com.baidu.location.BDLocation;

public interface LocationCallback {
	void onPoiReceived(BDLocation bdlocation);
	
	void onLocationReceived(BDLocation bdlocation);
}
