/*
 * Click handler that switches the video camera into playback mode by calling
 * setPlaybackMode(true).
 */
package com.solrano.message.message;

import android.view.View;

class VideoCameraStartClickListener implements View.OnClickListener {
	final VideoCamera camera;

	VideoCameraStartClickListener(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void onClick(final View v) {
		camera.setPlaybackMode(true);
	}
}
