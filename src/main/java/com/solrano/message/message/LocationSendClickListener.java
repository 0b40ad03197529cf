package com.solrano.message.message;

import android.view.View;

/**
 * 发送位置：定下截图路径，截取地图后返回位置
 */
class LocationSendClickListener implements View.OnClickListener {
	final LocationOverlayDemo demo;

	LocationSendClickListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		// The path must exist before the screenshot arrives, since onGetCurrentMap writes to it.
		demo.createPhotoPath();
		// Reset so that a true value can only come from the next screenshot callback.
		demo.mapLoaded = false;
		new LocationGenerateTask(demo).execute(new String[0]);
	}
}
