/*
 * Runnable that asks the video camera to update its recording time each time it runs.
 */
package com.solrano.message.message;

class VideoCameraUpdateTask implements Runnable {
	final VideoCamera camera;

	VideoCameraUpdateTask(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void run() {
		camera.updateRecordingTime();
	}
}
