/*
 * Prepares the media recorder and records any failure in prepareFailed; the flag is reset first so
 * an earlier failure does not stick.
 */
package com.solrano.message.message;

import android.os.Build;

import com.solrano.message.exception.MessageException;

class VideoCameraPrepareTask implements Runnable {
	final VideoCamera camera;

	VideoCameraPrepareTask(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void run() {
		try {
			camera.prepareFailed = false;
			camera.prepareMediaRecorder();
		} catch (final MessageException e) {
			// On eng builds the error is rethrown instead of being recorded.
			if ("eng".equals(Build.TYPE)) {
				throw new RuntimeException(e);
			}
			camera.prepareFailed = true;
		}
	}
}
