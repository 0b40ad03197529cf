/*
 * Plays a 5-second clip registered with ShadowMediaPlayer in VideoPlay and checks its controls at
 * each step. The test hands the surface over itself by calling every surfaceCreated callback. It
 * then plays, pauses by tapping the surface, resumes, lets playback reach the end and closes,
 * reading the progress bar, time label and play button along the way.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a video clip: start, progress, pause and resume, the end, close. */
public class VideoPlayTest extends AppTest {

	@Test
	public void aClipPlaysPausesResumesAndCloses() {
		String path = new File("/sdcard/video/clip.mp4").getAbsolutePath();
		// MediaInfo(5000, 0) gives the shadow player a 5000 ms duration and no preparation delay,
		// which is where the progress maximum of 5000 comes from.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path))),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoPlay act = Robolectric.buildActivity(VideoPlay.class, new Intent().putExtra("video_path", path)).setup().get();
		SurfaceView surface = (SurfaceView) act.findViewById(R.id.video_play_surface);
		// the system hands the surface over
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		ShadowLooper.idleMainLooper();
		ProgressBar progress = (ProgressBar) act.findViewById(R.id.video_play_progress);
		assertEquals(5000, progress.getMax());

		act.playButton.performClick();
		assertEquals(View.GONE, act.playButton.getVisibility());
		advance(2100);
		// After 2100 ms the progress only has to be at least 1500, leaving room for how often it
		// is updated; the label shows whole seconds.
		assertTrue(progress.getProgress() >= 1500);
		assertEquals("00:02", ((TextView) act.findViewById(R.id.video_play_time)).getText().toString());

		surface.performClick();
		assertTrue(act.paused);
		assertFalse(act.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, act.playButton.getVisibility());
		act.playButton.performClick();
		assertTrue(act.mediaPlayer.isPlaying());
		// 2100 ms already played plus 4000 ms more passes the 5000 ms end, so playback has stopped
		// and the play button is back.
		advance(4000);
		assertFalse(act.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, act.playButton.getVisibility());

		act.findViewById(R.id.video_play_close).performClick();
		// Closing releases the player, leaving the field null, and finishes.
		assertNull(act.mediaPlayer);
		assertTrue(act.isFinishing());
	}
}
