/*
 * Records a short video with android.hardware.Camera and MediaRecorder and returns its path to the
 * caller. The camera opens in onResume or surfaceCreated once the surface is valid; onPause
 * releases it along with any running recording. The shutter toggles startRecording and
 * stopRecording, and each recording gets a new file in the storage video folder. A one-second
 * chain of VideoCameraUpdateTask posts updates the timer and stops the recording at MAX_DURATION.
 * After a stop, reset, save and play become usable if the file exists, and save hands the path
 * back with RESULT_OK.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrano.common.util.DebugLog;
import com.solrano.fleamarket.R;
import com.solrano.message.exception.MessageException;
import com.solrano.message.media.FileUtils;

import java.io.File;

/**
 * 录制短视频：快门开始/停止录制，录完可回放、重录或保存（返回video_path）
 */
public class VideoCamera extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

	/** 录像最长时间，毫秒 */
	private static final int MAX_DURATION = 30 * 1000;

	/**
	 * Shared with the helper listeners and tasks. outputFile is the current recording or null, and
	 * isRecordingStopped starts true.
	 */
	ImageButton shutterButton;
	String outputFile;
	boolean isRecordingStopped = true;
	int orientationDegrees = 0;
	/**
	 * currentRotation, taken mod 360, is the orientation hint set when preparing.
	 */
	int currentRotation = 0;
	/**
	 * Checked right after the prepare task runs; when it is set, recording does not start.
	 */
	boolean prepareFailed = false;

	private Camera camera;
	private MediaRecorder recorder;
	private SurfaceHolder surfaceHolder;
	private SurfaceView previewView;
	private VideoView playbackView;
	private TextView timeText;
	private TextView storageText;
	private View resetButton;
	private View saveButton;
	private View playButton;
	/**
	 * Overwritten in onCreate from the external storage state.
	 */
	private boolean storageReady = true;
	private long recordStart = 0;

	private final VideoCameraHandler handler = new VideoCameraHandler(this);
	private final VideoCameraMediaReceiver mediaReceiver = new VideoCameraMediaReceiver(this);
	private VideoCameraOrientationListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.solrano_pmsg_video_camera);
		previewView = (SurfaceView) findViewById(R.id.video_camera_preview);
		playbackView = (VideoView) findViewById(R.id.video_camera_playback);
		timeText = (TextView) findViewById(R.id.video_camera_time);
		storageText = (TextView) findViewById(R.id.video_camera_storage_tip);
		shutterButton = (ImageButton) findViewById(R.id.video_camera_shutter);
		shutterButton.setOnClickListener(this);
		findViewById(R.id.video_camera_shutter_area).setOnClickListener(new VideoCameraShutterClickListener(this));
		resetButton = findViewById(R.id.video_camera_reset);
		resetButton.setOnClickListener(new VideoCameraResetClickListener(this));
		saveButton = findViewById(R.id.video_camera_save);
		saveButton.setOnClickListener(new VideoCameraSaveClickListener(this));
		playButton = findViewById(R.id.video_camera_play);
		playButton.setOnClickListener(new VideoCameraStartClickListener(this));
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		orientationListener = new VideoCameraOrientationListener(this, this);
		// Reset, save and play stay disabled until a recording exists.
		setButtonsEnabled(false);
		setStorageReady(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens for media eject, mount, unmount and scanner broadcasts on file URIs; it is
		// unregistered in onPause.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
		orientationListener.enable();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any recording before releasing the camera it uses.
		stopRecording();
		unregisterReceiver(mediaReceiver);
		orientationListener.disable();
		releaseCamera();
	}

	private void openCamera() {
		try {
			// Reuses an already open camera. Preview starts only with a valid surface, so if
			// onResume runs before the surface exists, surfaceCreated starts it.
			if (camera == null) {
				camera = Camera.open();
			}
			if (camera != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}
		} catch (Exception e) {
			// Failures are only logged; if opening failed, camera stays null and
			// prepareMediaRecorder throws.
			DebugLog.logException(e);
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			camera = null;
		}
	}

	/**
	 * 准备录像：输出到存储目录下的video文件夹
	 */
	void prepareMediaRecorder() throws MessageException {
		// Needs the camera that openCamera opened. The file name is the current time in
		// milliseconds plus .mp4.
		if (camera == null) {
			throw new MessageException("camera not available");
		}
		File dir = new File(FileUtils.getStorageDir(this), "video");
		dir.mkdirs();
		outputFile = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
		recorder = new MediaRecorder();
		try {
			// unlock hands the camera to MediaRecorder; the setters follow the order MediaRecorder
			// requires (sources, profile, output) before prepare.
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
			recorder.setOutputFile(outputFile);
			// The recorder also stops on its own at 30 s (30 * 1000 ms).
			recorder.setMaxDuration(MAX_DURATION);
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			recorder.setOrientationHint(currentRotation % 360);
			recorder.prepare();
		} catch (Exception e) {
			// On any failure, the half-built recorder is released and the camera relocked for the
			// app before rethrowing as MessageException.
			recorder.release();
			recorder = null;
			try {
				camera.lock();
			} catch (Exception e1) {
				DebugLog.logException(e1);
			}
			throw new MessageException("prepare recorder failed", e);
		}
	}

	private void startRecording() {
		// Nothing happens while storage is not ready.
		if (!storageReady) {
			return;
		}
		setPlaybackMode(false);
		// Deletes the previous recording and clears outputFile before preparing a new one.
		deleteFile(this, outputFile);
		// run() executes on this thread, so whatever the task sets is in place before the check
		// below.
		new VideoCameraPrepareTask(this).run();
		if (prepareFailed || recorder == null) {
			return;
		}
		try {
			// If start throws, the recorder is released and the state stays stopped.
			recorder.start();
		} catch (Exception e) {
			DebugLog.logException(e);
			recorder.release();
			recorder = null;
			return;
		}
		isRecordingStopped = false;
		// The uptimeMillis base for the elapsed time that updateRecordingTime shows.
		recordStart = SystemClock.uptimeMillis();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setButtonsEnabled(false);
		// 刚开始录像时快门暂不可用，避免录出极短的文件
		shutterButton.setEnabled(false);
		handler.sendEmptyMessageDelayed(6, 1000);
		// Shows 00:00 and starts the one-second update chain.
		updateRecordingTime();
	}

	void stopRecording() {
		// Acts only while a recording runs, so onPause can call it at any time.
		if (recorder != null && !isRecordingStopped) {
			try {
				// stop() can throw, for example when nothing was recorded yet; the error is logged
				// and cleanup continues.
				recorder.stop();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			recorder.release();
			recorder = null;
			try {
				// Relocks the camera so the app owns it again for preview.
				camera.lock();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			isRecordingStopped = true;
			shutterButton.setImageResource(R.drawable.post_ico_take_video_nor);
			handler.sendEmptyMessage(4);
			// Playback and save become usable only when the file was actually written.
			setButtonsEnabled(outputFile != null && new File(outputFile).exists());
		}
	}

	/**
	 * 返回录好的视频
	 */
	void saveRecording(String path, VideoCamera camera) {
		// Returns the path both as the video_path extra and as a file Uri; a missing file leaves
		// the activity open with no result.
		if (path != null && new File(path).exists()) {
			Intent data = new Intent();
			data.putExtra("video_path", path);
			data.setData(Uri.fromFile(new File(path)));
			camera.setResult(RESULT_OK, data);
			camera.finish();
		}
	}

	void setStorageReady(boolean ready) {
		storageReady = ready;
		handler.sendEmptyMessage(5);
	}

	void setButtonsEnabled(boolean enabled) {
		resetButton.setEnabled(enabled);
		saveButton.setEnabled(enabled);
		playButton.setEnabled(enabled);
	}

	/**
	 * 回放录好的视频，或回到取景
	 */
	void setPlaybackMode(boolean playback) {
		// Playback needs an existing file; in every other case playback stops and the view hides.
		if (playback && outputFile != null && new File(outputFile).exists()) {
			playbackView.setVisibility(View.VISIBLE);
			playbackView.setVideoPath(outputFile);
			playbackView.start();
		} else {
			playbackView.stopPlayback();
			playbackView.setVisibility(View.GONE);
		}
	}

	void updateDisplay() {
		storageText.setVisibility(storageReady ? View.GONE : View.VISIBLE);
		// The shutter follows storage availability.
		shutterButton.setEnabled(storageReady);
	}

	void updateRecordingTime() {
		if (isRecordingStopped) {
			return;
		}
		// Whole seconds since the start, shown as mm:ss, so 75 s shows 01:15. At 30 s (30000 ms)
		// it stops the recording; otherwise it reposts itself each second, and once recording has
		// stopped the chain ends.
		long seconds = (SystemClock.uptimeMillis() - recordStart) / 1000;
		timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		if (seconds * 1000 >= MAX_DURATION) {
			stopRecording();
			return;
		}
		handler.postDelayed(new VideoCameraUpdateTask(this), 1000);
	}

	/**
	 * 方向取整到90度
	 */
	static int roundOrientation(int orientation) {
		// Rounds to the nearest multiple of 90. For example, 100 gives 145/90=1, so 90, and 350
		// gives 395/90=4, then 360 % 360 = 0.
		return ((orientation + 45) / 90 * 90) % 360;
	}

	/**
	 * 让时间显示随设备方向转动
	 */
	static void updateRotation(VideoCamera camera, int rotation) {
		// Counter-rotates the timer text, so a rotation of 90 sets -90.
		camera.timeText.setRotation(-(rotation % 360));
	}

	static void deleteFile(VideoCamera camera, String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		// Clears outputFile when it named the deleted file, so the exists checks and save no
		// longer point at it.
		if (path != null && path.equals(camera.outputFile)) {
			camera.outputFile = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == shutterButton) {
			if (isRecordingStopped) {
				startRecording();
			} else {
				stopRecording();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera may already be open from onResume; this call starts the preview now that the
		// surface exists.
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview stops with the surface, while the camera stays open until onPause.
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
