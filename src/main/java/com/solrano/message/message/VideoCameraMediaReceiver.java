/*
 * Updates the video camera's storage readiness, and stops recording when needed, in response to
 * media broadcasts.
 */
package com.solrano.message.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solrano.common.resource.StringIds;

class VideoCameraMediaReceiver extends BroadcastReceiver {
	final VideoCamera camera;

	VideoCameraMediaReceiver(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Ejecting media marks storage as unavailable and stops any recording; mounting, or a
		// finished scan, marks it ready again.
		if (action.equals("android.intent.action.MEDIA_EJECT")) {
			camera.setStorageReady(false);
			camera.stopRecording();
		} else if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
			camera.setStorageReady(true);
		} else if (!action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
			if (action.equals("android.intent.action.MEDIA_SCANNER_STARTED")) {
				Toast.makeText(camera, camera.getResources().getString(StringIds.wait), Toast.LENGTH_LONG).show();
			} else if (action.equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
				camera.setStorageReady(true);
			}
		}
	}
}
