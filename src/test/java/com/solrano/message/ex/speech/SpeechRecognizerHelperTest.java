/*
 * Checks that SpeechRecognizerHelper joins the recognizer's JSON result chunks into one text and
 * passes it to its result callback once the final chunk arrives, and that ending a session without
 * speech shows an error toast. chunk builds payloads in the recognizer's result layout. The first
 * test runs two sessions through one helper into one EditText, so the text of each session must be
 * appended exactly once. The second test finds the dialog's finish button by its label and clicks
 * it.
 */
package com.solrano.message.ex.speech;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.solrano.fleamarket.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Speech input: the recognizer's result chunks become one text for the input box. */
public class SpeechRecognizerHelperTest extends AppTest {

	/**
	 * Builds one result chunk: sn is the sequence number, ls marks the last chunk, and each word
	 * becomes a ws entry whose cw list has two candidates, the word at score 0.9 and another at
	 * 0.1. The expected texts use just the 0.9 candidate of each entry, so chunk(1, false, "明天",
	 * "见") followed by chunk(2, true, "。") must yield "明天见。".
	 */
	private static String chunk(int sn, boolean last, String... words) {
		StringBuilder ws = new StringBuilder();
		for (String w : words) {
			// The comma is added only once ws already holds an entry, so the entries form a valid
			// JSON array with no leading comma.
			ws.append(ws.length() > 0 ? "," : "").append("{\"bg\":0,\"cw\":[{\"sc\":0.9,\"w\":\"").append(w)
					.append("\"},{\"sc\":0.1,\"w\":\"错\"}]}");
		}
		// Concatenating the boolean writes ls as a bare JSON true or false.
		return "{\"sn\":" + sn + ",\"ls\":" + last + ",\"bg\":0,\"ed\":0,\"ws\":[" + ws + "]}";
	}

	@Test
	public void theChunksOfOneSessionFillTheInputOnce() {
		// setup() takes the activity through create, start and resume, so the recognizer dialog
		// has a live window to show on.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		EditText input = new EditText(act);
		SpeechRecognizerHelper helper = new SpeechRecognizerHelper(act);
		// The callback appends instead of replacing, so any text delivered twice, or carried over
		// from the first session, would show up in the input.
		helper.setResultCallback(input::append);
		helper.show();
		RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Neither a non-final chunk nor an unparsable string may reach the callback or throw, so
		// the input is still empty after both.
		dialog.putResult(chunk(1, false, "明天", "见"), false);
		dialog.putResult("not json", false);
		assertEquals("", input.getText().toString());
		// The final chunk (isLast true) releases the words of chunks 1 and 2 together, and the
		// dialog then closes.
		dialog.putResult(chunk(2, true, "。"), true);
		assertEquals("明天见。", input.getText().toString());
		assertFalse(dialog.isShowing());

		// The same helper is shown again, so its chunk buffer must start empty; otherwise the
		// earlier text would be appended a second time.
		helper.show();
		// dialog is not fetched again, so this delivery works because the second show reuses the
		// same RecognizerDialog and its listener.
		dialog.putResult(chunk(1, true, "好"), true);
		assertEquals("明天见。好", input.getText().toString());
	}

	@Test
	public void endingWithoutSpeakingShowsTheError() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		SpeechRecognizerHelper helper = new SpeechRecognizerHelper(act);
		helper.show();
		// Runs the posted main-looper tasks so the dialog's views exist before the search by text.
		ShadowLooper.idleMainLooper();
		ArrayList<View> done = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(done, "说完了", View.FIND_VIEWS_WITH_TEXT);
		done.get(0).performClick();
		// Only the start of the toast text is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您好像没有说话哦"));
	}
}
