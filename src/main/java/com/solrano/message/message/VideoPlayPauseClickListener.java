/*
 * Pause handler that acts only while a player exists and is playing. It sets the paused flag,
 * which the start handler reads in order to resume, pauses playback and shows the play button with
 * the pause drawable.
 */
package com.solrano.message.message;

import android.view.View;

import com.solrano.common.resource.DrawableRes;

class VideoPlayPauseClickListener implements View.OnClickListener {
	final VideoPlay videoPlay;

	VideoPlayPauseClickListener(final VideoPlay videoPlay) {
		super();
		this.videoPlay = videoPlay;
	}

	public void onClick(final View v) {
		if (videoPlay.mediaPlayer != null && videoPlay.mediaPlayer.isPlaying()) {
			videoPlay.paused = true;
			videoPlay.mediaPlayer.pause();
			videoPlay.playButton.setVisibility(View.VISIBLE);
			videoPlay.playButton.setBackgroundDrawable(videoPlay.getResources().getDrawable(
					DrawableRes.leuxun_pmsg_message_video_pause_drawable));
		}
	}
}
