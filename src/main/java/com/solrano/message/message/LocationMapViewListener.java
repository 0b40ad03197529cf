/*
 * Receives map callbacks for LocationOverlayDemo but handles only the screenshot, writing it as a
 * PNG to photoPath; other events are ignored.
 */
package com.solrano.message.message;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.solrano.common.util.DebugLog;

import java.io.FileOutputStream;

/**
 * 取得地图截图后存为photoPath，并标记截图完成
 */
class LocationMapViewListener implements MKMapViewListener {
	final LocationOverlayDemo demo;

	LocationMapViewListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		try {
			// Nothing is written without a bitmap or with an empty path.
			if (bitmap != null && demo.photoPath != null && demo.photoPath.length() > 0) {
				FileOutputStream out = new FileOutputStream(demo.photoPath);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} finally {
					// Closed in finally so a failed compress does not leave the file open.
					out.close();
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Set after the attempt whether or not a file was written.
		demo.mapLoaded = true;
	}

	@Override
	public void onClickMapPoi(MapPoi mapPoi) {
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
	}

	@Override
	public void onMapMoveFinish() {
	}
}
