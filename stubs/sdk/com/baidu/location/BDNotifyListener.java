// Stand-in for the Baidu Location SDK (3.x) BDNotifyListener: told when a fix comes near a set point.
package com.baidu.location;

public class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}
