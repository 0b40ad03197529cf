/*
 * Handler bound to the given looper that calls reporter.requestLocation for every message it
 * receives, whatever its what or contents.
 */
package com.solrano.message.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程中再次请求定位并上报
 */
class LocationHandler extends Handler {
	final LocationReporter reporter;

	LocationHandler(LocationReporter reporter, Looper looper) {
		super(looper);
		this.reporter = reporter;
	}

	@Override
	public void handleMessage(Message msg) {
		reporter.requestLocation();
	}
}
