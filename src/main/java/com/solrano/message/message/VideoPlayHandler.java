/*
 * Handler for the video player that responds only to message code 5 by updating progress; it
 * ignores every other code.
 */
package com.solrano.message.message;

import android.os.Handler;
import android.os.Message;

class VideoPlayHandler extends Handler {
	final VideoPlay videoPlay;

	VideoPlayHandler(final VideoPlay videoPlay) {
		super();
		this.videoPlay = videoPlay;
	}

	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 5: {
			videoPlay.updateProgress();
			break;
		}
		}
	}
}
