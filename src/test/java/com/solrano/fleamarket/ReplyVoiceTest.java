/*
 * Tests voice replies on the floors page. openFloors registers a listener that keeps every
 * MediaPlayer the app creates, so playing can later find the one started on a given source. It
 * then opens the page for a topic with four replies and switches the reply bar to recording.
 * record presses the microphone, writes a small clip at the recorder's file path, holds for the
 * given time and releases. One test plays a clip back, sends it and plays it from the list; the
 * other redoes a recording and finds a 300 ms clip refused.
 */
package com.solrano.fleamarket;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.util.AudioRecorder;
import com.solrano.sjgslib.api.ReplyApi;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice reply from the floors page's reply bar: hold to record, play it back, send it, tap it in the list to hear it. */
public class ReplyVoiceTest extends AppTest {

	/** The players the app creates (the shared voice player among them). */
	private final List<MediaPlayer> players = new ArrayList<>();

	private ReplyActivity openFloors(int topicid) {
		// Set before the page is built so that its players are captured too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		for (int i = 1; i <= 4; i++) {
			new ReplyApi(RuntimeEnvironment.getApplication()).postReply(topicid, 0, "第" + i + "条", "", "", "", "", "", 0);
		}
		TradeDetailAct detail = TradeDetailActTest.open(topicid);
		detail.lookMoreButton.performClick();
		ReplyActivity act = Robolectric.buildActivity(ReplyActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(waitFor(() -> act.adapter.getCount() == 4));
		act.findViewById(R.id.phone_ace_imgbt_reply_voice).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.reply_record_layout).getVisibility());
		return act;
	}

	/** Holds the microphone for the given time while the recorder fills its file. */
	private static String record(ReplyActivity act, long millis) throws Exception {
		View mic = act.findViewById(R.id.phone_img_record);
		long t = SystemClock.uptimeMillis();
		// Pressing starts the microphone animation and switches the tip to the release text.
		mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(((AnimationDrawable) mic.getBackground()).isRunning());
		assertEquals(act.getString(R.string.record_end), ((TextView) act.findViewById(R.id.id_record_tips)).getText().toString());
		String clip = AudioRecorder.getInstance(act).getFilePath();
		// The test writes an AMR header and some bytes at the recorder's path itself, so a
		// non-empty clip exists to be played and sent.
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write("#!AMR\n0123456789".getBytes("UTF-8"));
		}
		// The sleep lets real time pass as well as the event timestamps, so the hold lasts millis
		// on either clock.
		Thread.sleep(millis);
		mic.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(((AnimationDrawable) mic.getBackground()).isRunning());
		return clip;
	}

	/** The shared voice player, once it plays the given source. */
	private boolean playing(String source) {
		for (MediaPlayer p : players) {
			ShadowMediaPlayer s = shadowOf(p);
			// A player counts only when it has been started on exactly this source.
			if (s.getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(source).equals(s.getDataSource())) {
				return true;
			}
		}
		return false;
	}

	private static List<StandInServer.Request> writes() {
		return StandInServer.get().requests("/writerlyapp.aspx");
	}

	@Test
	public void aRecordedClipIsPlayedBackSentAndPlaysFromTheList() throws Exception {
		ReplyActivity act = openFloors(1001);
		String clip = record(act, 1100);
		assertEquals("[语音]", act.controller.inputEditText.getText().toString());
		// 1100 ms is shown in whole seconds, as 1''.
		assertEquals("1''", ((TextView) act.findViewById(R.id.phone_text_time)).getText().toString());
		// ShadowMediaPlayer needs media info for a source before it will play it; 1100 ms matches
		// the recording.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1100, 0));
		act.findViewById(R.id.phone_img_record_over).performClick();
		assertTrue(waitFor(() -> playing(clip)));

		int sent = writes().size();
		act.findViewById(R.id.goods_detail_send).performClick();
		assertTrue(waitFor(() -> writes().size() == sent + 1 && act.adapter.getCount() == 5));
		// Sending writes a reply with fileext amr whose actpath is the uploaded clip's address.
		assertEquals("amr", writes().get(sent).get("fileext"));
		String url = writes().get(sent).get("actpath");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1100, 0));
		ImageView play = (ImageView) act.adapter.getView(0, null, act.listView).findViewById(R.id.id_iv_play);
		((View) play.getParent()).performClick();
		assertTrue(waitFor(() -> playing(url)));
		AnimationDrawable wave = (AnimationDrawable) play.getBackground();
		assertTrue(wave.isRunning());
		// After 1500 ms, past the 1100 ms clip, the wave animation has stopped and the icon has an
		// image again.
		advance(1500);
		assertFalse(wave.isRunning());
		assertTrue(play.getDrawable() != null);
	}

	@Test
	public void aTooShortClipIsNotSentAndARecordingCanBeRedone() throws Exception {
		ReplyActivity act = openFloors(1002);
		String first = record(act, 1100);
		// Redo puts the bar back to its starting state: start tip, microphone shown, playback
		// button hidden.
		act.findViewById(R.id.id_record_repate).performClick();
		assertEquals(act.getString(R.string.record_start), ((TextView) act.findViewById(R.id.id_record_tips)).getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.phone_img_record).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.phone_img_record_over).getVisibility());

		String clip = record(act, 300);
		// Each recording gets a new file path.
		assertFalse(clip.equals(first));
		int sent = writes().size();
		act.findViewById(R.id.goods_detail_send).performClick();
		// 300 ms is too short: the send is refused with a toast, the clip file is deleted, and
		// after waiting no reply has been written.
		ShadowLooper.idleMainLooper();
		assertEquals(act.getString(R.string.message_record_too_short_label), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(clip).exists());
		settle(300);
		assertEquals(sent, writes().size());
	}
}
