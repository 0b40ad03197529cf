/*
 * Once the media player is prepared, this fetches the audio manager and records the start time. It
 * then sizes the video view and starts the progress updates.
 */
package com.solrano.message.message;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;

class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlay videoPlay;

	VideoPlayPreparedListener(final VideoPlay videoPlay) {
		super();
		this.videoPlay = videoPlay;
	}

	public void onPrepared(final MediaPlayer mp) {
		videoPlay.audioManager = (AudioManager) videoPlay.getSystemService(Context.AUDIO_SERVICE);
		videoPlay.audioManager.getStreamMaxVolume(3);
		videoPlay.audioManager.getStreamVolume(3);
		// Uptime is used rather than wall-clock time, so changes to the clock do not shift the
		// elapsed time.
		videoPlay.startTime = SystemClock.uptimeMillis();
		videoPlay.setupVideoSize();
		videoPlay.updateProgress();
	}
}
