/*
 * Relays each location or POI result from the Baidu client to the owning manager, calling its
 * single listener first and then each callback in its listeners list, in insertion order.
 */
package com.solrano.message.frame.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationForwarder implements BDLocationListener {

	final LocationManager owner;

	public LocationForwarder(LocationManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation arg0) {
		// The single listener may be null, in which case only the list is notified.
		if (owner.listener != null)
			owner.listener.onLocationReceived(arg0);
		
		if (owner.listeners != null && owner.listeners.size()!= 0) {
			for (LocationCallback cb: owner.listeners) {
				cb.onLocationReceived(arg0);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
		if (owner.listener != null)
			owner.listener.onPoiReceived(arg0);
		
		if (owner.listeners != null && owner.listeners.size()!= 0) {
			for (LocationCallback cb: owner.listeners) {
				cb.onPoiReceived(arg0);
			}
		}
	}
}
