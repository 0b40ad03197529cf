/*
 * Plays one video on a SurfaceView, taken from a file path extra or else from the intent's data
 * URI. A player exists only between surfaceCreated and releasePlayer: each new surface gets a
 * fresh player, prepared asynchronously, and onDestroy releases it. Pausing sets paused and shows
 * the play button. While playing, updateProgress re-posts message 5 every 500 ms, and
 * releasePlayer removes that message.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.common.util.DebugLog;
import com.solrano.fleamarket.R;

import java.io.File;

/**
 * 播放视频（video_path或Intent的data）：播放、暂停、进度，关闭时释放播放器
 */
public class VideoPlay extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

	/**
	 * Null before a surface exists and after releasePlayer; each method here checks for null
	 * before using it.
	 */
	MediaPlayer mediaPlayer;
	Uri videoUri;
	boolean paused = false;
	View playButton;
	AudioManager audioManager;
	long startTime = 0;

	private SurfaceView surfaceView;
	private ProgressBar progressBar;
	private TextView timeText;
	private final VideoPlayHandler handler = new VideoPlayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.solrano_pmsg_video_play_main);
		String path = getIntent().getStringExtra("video_path");
		// The path extra takes precedence over the data URI. With neither, videoUri is null and
		// surfaceCreated builds no player.
		videoUri = path != null ? Uri.fromFile(new File(path)) : getIntent().getData();
		surfaceView = (SurfaceView) findViewById(R.id.video_play_surface);
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnClickListener(new VideoPlayPauseClickListener(this));
		playButton = findViewById(R.id.video_play_button);
		playButton.setOnClickListener(new VideoPlayStartClickListener(this));
		findViewById(R.id.video_play_close).setOnClickListener(new VideoPlayCloseClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.video_play_progress);
		timeText = (TextView) findViewById(R.id.video_play_time);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			paused = true;
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	void releasePlayer() {
		handler.removeMessages(5);
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			// Nulled so that the later null checks see no player rather than a released one.
			mediaPlayer = null;
		}
	}

	/**
	 * 按视频宽高比缩放画面以适合屏幕宽度
	 */
	void setupVideoSize() {
		if (mediaPlayer == null) {
			return;
		}
		int w = mediaPlayer.getVideoWidth();
		int h = mediaPlayer.getVideoHeight();
		// Both sizes are 0 until the video size is known, and the division below needs w to be
		// positive.
		if (w <= 0 || h <= 0) {
			return;
		}
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		lp.width = screenWidth;
		// The height follows the video's aspect ratio using integer division. For example, a
		// 640x360 video on a 1080-pixel-wide screen gives 1080 * 360 / 640 = 607.
		lp.height = screenWidth * h / w;
		surfaceView.setLayoutParams(lp);
	}

	/**
	 * 更新进度，播放中每半秒一次
	 */
	void updateProgress() {
		if (mediaPlayer == null) {
			return;
		}
		int duration = mediaPlayer.getDuration();
		int position = mediaPlayer.getCurrentPosition();
		// The duration is not positive while it is unknown; in that case the bar keeps its old
		// values.
		if (duration > 0) {
			progressBar.setMax(duration);
			progressBar.setProgress(position);
		}
		// Converts milliseconds to mm:ss. For example, position 75500 gives 75 seconds and
		// "01:15"; minutes are not capped at 59.
		int seconds = position / 1000;
		timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		// Cleared first so at most one update stays pending. Once playback stops, no new update is
		// posted.
		handler.removeMessages(5);
		if (mediaPlayer.isPlaying()) {
			handler.sendEmptyMessageDelayed(5, 500);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (videoUri == null) {
			return;
		}
		try {
			// Drops any player left over from an earlier surface, so only one player is bound to
			// the display.
			releasePlayer();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setDataSource(this, videoUri);
			mediaPlayer.setOnPreparedListener(new VideoPlayPreparedListener(this));
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			DebugLog.logException(e);
			releasePlayer();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only pauses here. A new surface makes surfaceCreated release this player and start a
		// fresh one.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			paused = true;
			mediaPlayer.pause();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		paused = false;
		startTime = SystemClock.uptimeMillis();
		playButton.setVisibility(View.VISIBLE);
		// The player is no longer playing, so this draws the final position without scheduling
		// another update.
		updateProgress();
	}
}
