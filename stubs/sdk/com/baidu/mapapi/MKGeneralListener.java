// Stand-in for the Baidu Map SDK 2.x MKGeneralListener: network and key-permission events of a BMapManager.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
