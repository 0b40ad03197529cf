/*
 * Finishes the location picker. Before it runs, it disables the send button, hides the popup and
 * shows a wait dialog. In the background it polls until the map reports it has loaded. Afterwards
 * it returns the snapshot path, the chosen point and the area name to the calling activity and
 * closes it.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.solrano.common.util.DebugLog;
import com.solrano.message.media.FileUtils;

public class LocationGenerateTask extends AsyncTask {

	final LocationOverlayDemo demo;

	public LocationGenerateTask(final LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	protected String generateLocation(final String... params) {
		demo.mapView.getCurrentMap();
		// 等待地图加载完成
		while (!demo.mapLoaded) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				DebugLog.logError(e);
			}

		}
		return null;
	}

	protected void finishWithResult(final String result) {
		super.onPostExecute(result);
		demo.sendButton.setEnabled(true);// 启用发送按钮
		FileUtils.dismissWaitDialog();
		Intent intent = new Intent();
		intent.putExtra("map_path", demo.photoPath);
		// Coordinates are sent as integer microdegrees, the point's own format, not converted to
		// degrees.
		int mlatitude = demo.initialPoint.getLatitudeE6();
		int mlongitude = demo.initialPoint.getLongitudeE6();
		intent.putExtra("Latitude", mlatitude);
		intent.putExtra("Longitude", mlongitude);
		intent.putExtra("area", demo.areaName);//区域
		
		demo.setResult(Activity.RESULT_OK, intent);
		demo.finish();
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return generateLocation((String[]) (String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		finishWithResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		demo.sendButton.setEnabled(false);// 禁用发送按钮
		demo.popupOverlay.hidePop();
		FileUtils.showWaitDialog(demo.context3,
				"正在生成位置信息，请稍候...", false);
	}
}
