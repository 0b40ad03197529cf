/*
 * Close handler that releases the video player before it finishes the playback screen.
 */
package com.solrano.message.message;

import android.view.View;

class VideoPlayCloseClickListener implements View.OnClickListener {
	final VideoPlay videoPlay;

	VideoPlayCloseClickListener(final VideoPlay videoPlay) {
		super();
		this.videoPlay = videoPlay;
	}

	public void onClick(final View v) {
		videoPlay.releasePlayer();
		videoPlay.finish();
	}
}
