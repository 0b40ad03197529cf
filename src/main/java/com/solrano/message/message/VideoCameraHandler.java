/*
 * Handles the video camera screen's internal messages on the thread that created it. Code 4 clears
 * a window flag, 5 refreshes the display, 6 re-enables the shutter, and any other code is only
 * logged.
 */
package com.solrano.message.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class VideoCameraHandler extends Handler {
	final VideoCamera camera;

	VideoCameraHandler(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4: {
			camera.getWindow().clearFlags(128);
			break;
		}
		case 5: {
			camera.updateDisplay();
			break;
		}
		case 6: {
			camera.shutterButton.setEnabled(true);
			break;
		}
		default: {
			Log.v("videocamera", "Unhandled message: " + msg.what);
			break;
		}
		}
	}
}
