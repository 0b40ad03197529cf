/*
 * Discard handler that stops recording, deletes the current output file, then calls
 * setButtonsEnabled(false).
 */
package com.solrano.message.message;

import android.view.View;

class VideoCameraResetClickListener implements View.OnClickListener {
	final VideoCamera camera;

	VideoCameraResetClickListener(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void onClick(final View v) {
		camera.stopRecording();
		VideoCamera.deleteFile(camera, camera.outputFile);
		camera.setButtonsEnabled(false);
	}
}
