/*
 * Keeps the camera's rotation in step with the device orientation until recording has stopped.
 */
package com.solrano.message.message;

import android.content.Context;
import android.view.OrientationEventListener;

import com.solrano.message.media.VideoCameraRotation;

class VideoCameraOrientationListener extends OrientationEventListener {
	final VideoCamera camera;

	public VideoCameraOrientationListener(final VideoCamera camera,
			final Context context) {
		super(context);
		this.camera = camera;
	}

	@Override
	public void onOrientationChanged(final int orientation) {
		// -1 is the unknown-orientation value, so it is skipped.
		if (camera.isRecordingStopped || orientation == -1) {
			return;
		}
		camera.orientationDegrees = VideoCamera.roundOrientation(orientation);
		// The rounded angle plus a per-device offset gives the target rotation. updateRotation
		// runs only when this differs from the last value, so repeated readings cause no work.
		final int newRotation = camera.orientationDegrees
				+ VideoCameraRotation.getOffset(camera);
		if (camera.currentRotation != newRotation) {
			camera.currentRotation = newRotation;
			VideoCamera.updateRotation(camera, camera.currentRotation);
		}
	}
}
