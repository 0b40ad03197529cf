/*
 * Exercises VideoCamera under Robolectric with a faked back camera, a low-quality 3GP profile,
 * mounted storage and an accelerometer, all set up by open before the activity is built. shutter
 * presses the record button and, while recording, puts bytes in the output file; storage sends
 * media broadcasts so the card can go away and come back. One test follows a clip from the shutter
 * to the saved result, and the other follows a clip through an eject, a reset and a remount, then
 * a recording left running past 30 seconds.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.message.media.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a clip with the camera: shutter, recording time and orientation, storage going away, reset and save. */
public class VideoCameraTest extends AppTest {

	/** A device with a back camera that records 3GP at low quality, its storage mounted. */
	private static VideoCamera open() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Profile for camera 0 at QUALITY_LOW: 30-second duration, 3GP with H.263 video at 256000
		// bps, 15 fps, 176x144, and AMR-NB audio at 12200 bps, 8000 Hz, one channel.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, 0,
				MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H263, 256000, 15, 176, 144,
				MediaRecorder.AudioEncoder.AMR_NB, 12200, 8000, 1));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the accelerometer that the rotation check later looks up with getDefaultSensor
		// and feeds a built event.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		VideoCamera act = Robolectric.buildActivity(VideoCamera.class).setup().get();
		// Runs whatever the activity posted to the main looper during setup before the test
		// touches it.
		ShadowLooper.idleMainLooper();
		return act;
	}

	private static SensorManager sensors() {
		return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
	}

	/** Presses the shutter; while it records, the camera fills the file as the device would. */
	private static void shutter(VideoCamera act) throws Exception {
		act.findViewById(R.id.video_camera_shutter_area).performClick();
		ShadowLooper.idleMainLooper();
		// Writes only while recording, so the clip file really exists on disk; the reset test
		// relies on that to check that the file gets deleted.
		if (!act.isRecordingStopped) {
			try (FileOutputStream out = new FileOutputStream(act.outputFile)) {
				out.write(new byte[] { 0, 0, 0, 0x18, 'f', 't', 'y', 'p' });
			}
		}
	}

	private static void storage(String action) {
		// Sends the media intent for the card's path, then idles so the activity's receiver has
		// run before the next assertion.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("file:///sdcard")));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aRecordedClipIsHandedBack() throws Exception {
		VideoCamera act = open();
		assertFalse(act.findViewById(R.id.video_camera_save).isEnabled());
		shutter(act);
		assertFalse(act.isRecordingStopped);
		assertEquals(new File(FileUtils.getStorageDir(act), "video"), new File(act.outputFile).getParentFile());
		// Right after recording starts the shutter is locked; 1500 ms of simulated time unlocks it
		// and moves the clock to one whole second.
		assertFalse(act.shutterButton.isEnabled());
		advance(1500);
		assertTrue(act.shutterButton.isEnabled());
		TextView time = (TextView) act.findViewById(R.id.video_camera_time);
		assertEquals("00:01", time.getText().toString());
		// the phone turned on its side: the time turns with it
		Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// An x reading of -9.8 puts gravity along the device's side; the test expects 90 degrees,
		// with the time label turned the opposite way, to -90.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -9.8f, 0, 0 }).build());
		assertEquals(90, act.orientationDegrees);
		assertEquals(-90f, time.getRotation(), 0);

		shutter(act);
		assertTrue(act.isRecordingStopped);
		assertTrue(act.findViewById(R.id.video_camera_save).isEnabled());
		act.findViewById(R.id.video_camera_save).performClick();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(act.outputFile, shadowOf(act).getResultIntent().getStringExtra("video_path"));
	}

	@Test
	public void recordingStopsWhenTheStorageGoesAndAResetClipIsDeleted() throws Exception {
		VideoCamera act = open();
		shutter(act);
		String clip = act.outputFile;
		// Ejecting mid-recording must stop it, lock the shutter and show the storage tip.
		storage(Intent.ACTION_MEDIA_EJECT);
		assertTrue(act.isRecordingStopped);
		assertFalse(act.shutterButton.isEnabled());
		assertEquals(android.view.View.VISIBLE, act.findViewById(R.id.video_camera_storage_tip).getVisibility());

		// Reset removes the clip recorded before the eject and disables save again; after the
		// remount broadcast the shutter works again.
		act.findViewById(R.id.video_camera_reset).performClick();
		assertFalse(new File(clip).exists());
		assertFalse(act.findViewById(R.id.video_camera_save).isEnabled());
		storage(Intent.ACTION_MEDIA_MOUNTED);
		assertTrue(act.shutterButton.isEnabled());

		shutter(act);
		// 31000 ms runs past the profile's 30-second duration; by then recording has stopped and
		// play is enabled.
		advance(31000);
		assertTrue(act.isRecordingStopped);
		assertTrue(act.findViewById(R.id.video_camera_play).isEnabled());
	}
}
