/*
 * Lazily created singleton that reports the device location to the server. On creation it
 * registers a ReportLocationListener with LocationManager. Each fix that listener receives, and
 * each bean passed to uploadLocation directly, is sent by a LocationUploadTask on the shared
 * thread pool.
 */
package com.solrano.message.location;

import android.content.Context;

import com.solrano.message.frame.service.LocationManager;
import com.solrano.message.location.bean.LocationBean;
import com.solrano.message.location.net.LocationUploadTask;
import com.solrano.message.location.ui.RefreshTimer;
import com.solrano.message.media.ThreadPoolManager;

public class LocationReporter {
	Context context;
	private RefreshTimer locationClient;

	/**
	 * Kept for the life of the process; only the first caller's Context is stored, and later calls
	 * ignore their argument.
	 */
	private static LocationReporter instance;
	private LocationReporter(Context context) {
		this.context = context;
		LocationHandler handler = null;
		// With a null context no handler, timer or listener is created.
		if (context != null) {
			handler = new LocationHandler(this, context.getMainLooper());
			locationClient = new RefreshTimer(handler);
			requestLocation();
		}

	}

	public static LocationReporter getInstance(Context context) {
		if (instance == null) {
			instance = new LocationReporter(context);
		}
		return instance;
	}

	public void requestLocation() {
		LocationManager.getInstance(context).setListener(new ReportLocationListener(this));
	}

	/**
	 * The task is submitted and not awaited, so the caller gets no result or error back.
	 */
	public void uploadLocation(LocationBean locationBean) {
		LocationUploadTask task = new LocationUploadTask(context);
		task.setLocation(locationBean);
		ThreadPoolManager.getInstance().getExecutor().submit(task);

	}
}
