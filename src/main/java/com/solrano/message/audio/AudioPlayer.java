/*
 * Shared wrapper around a single MediaPlayer that plays audio files on the music stream. play and
 * getFileDuration both reset and reuse that same player, so probing a file's duration stops
 * whatever is playing. The stop methods call the completion listener themselves and then clear it,
 * so a listener must be set again before each play whose end should be reported.
 */
package com.solrano.message.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.solrano.common.util.DebugLog;

public class AudioPlayer {
	private static AudioPlayer instance = null;
	private MediaPlayer player = null;
	private MediaPlayer.OnCompletionListener completionListener = null;

	private AudioPlayer() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener lis) {
		this.completionListener = lis;
	}

	public void play(String path) {
		// A null or empty path is ignored; a failure while setting the source, preparing or
		// starting is logged, and no sound plays.
		if ((path != null) && (!TextUtils.isEmpty(path))) {
			try {
				player.reset();
				player.setDataSource(path);
				player.prepare();
				if (completionListener != null) {
					// The listener is attached before start, so even a very short file reports its
					// end.
					player.setOnCompletionListener(completionListener);
				}
				player.start();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	/**
	 * Returns the length in milliseconds from getDuration, or 0 when the file cannot be set or
	 * prepared; a successful probe leaves the player reset.
	 */
	public int getFileDuration(String path) {
		int duration = 0;
		try {
			player.reset();
			player.setDataSource(path);
			player.prepare();
			duration = player.getDuration();
			player.reset();
		} catch (Exception e) {
			// Unreadable file: report a duration of 0
		}
		return duration;
	}

	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	public void stop() {
		try {
			if(completionListener!=null){
				completionListener.onCompletion(player);
				completionListener = null;
			}
			player.stop();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public void stopAndReset() {
		try {
			if(completionListener!=null){
				completionListener.onCompletion(player);
				completionListener = null;
			}
			player.stop();
			player.reset();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

}
