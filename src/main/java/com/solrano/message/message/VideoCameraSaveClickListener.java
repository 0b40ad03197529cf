/*
 * Save handler that stops recording before passing the current output file and the camera to
 * saveRecording.
 */
package com.solrano.message.message;

import android.view.View;

class VideoCameraSaveClickListener implements View.OnClickListener {
	final VideoCamera camera;

	VideoCameraSaveClickListener(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void onClick(final View v) {
		camera.stopRecording();
		camera.saveRecording(camera.outputFile, camera);
	}
}
