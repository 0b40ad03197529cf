/*
 * Play handler that either resumes a paused video or starts it fresh, then hides the play button
 * and refreshes progress. It does nothing unless both a player and a video URI exist.
 */
package com.solrano.message.message;

import android.os.SystemClock;
import android.view.View;

import com.solrano.common.util.DebugLog;
import com.solrano.common.resource.DrawableRes;

class VideoPlayStartClickListener implements View.OnClickListener {
	final VideoPlay videoPlay;

	VideoPlayStartClickListener(final VideoPlay videoPlay) {
		super();
		this.videoPlay = videoPlay;
	}

	public void onClick(final View v) {
		try
		{
			if (videoPlay.mediaPlayer == null || videoPlay.videoUri == null) {
				return;
			}
			// Resuming keeps the original start time and restores the play drawable that pause
			// swapped out; a fresh start resets the start time.
			if (videoPlay.mediaPlayer != null && videoPlay.paused) {
				videoPlay.paused = false;
				videoPlay.mediaPlayer.start();
				videoPlay.playButton.setVisibility(View.GONE);
				videoPlay.playButton.setBackgroundDrawable(videoPlay.getResources().getDrawable(
						DrawableRes.leuxun_pmsg_click_bt_video_play));
				videoPlay.updateProgress();
			} else {
				videoPlay.startTime = SystemClock.uptimeMillis();
				videoPlay.mediaPlayer.start();
				videoPlay.playButton.setVisibility(View.GONE);
				videoPlay.updateProgress();
			}
		}catch(Exception e)
		{
			// Any player error is logged and the click has no further effect.
			DebugLog.logError(e);
		}
	}
}
