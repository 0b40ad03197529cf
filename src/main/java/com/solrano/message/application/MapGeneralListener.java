/*
 * Listener handed to the map manager's init; both callbacks ignore the error codes they receive.
 */
package com.solrano.message.application;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {

	}

	@Override
	public void onGetPermissionState(int iError) {

	}
}
