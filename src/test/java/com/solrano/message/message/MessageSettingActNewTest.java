/*
 * Tests that message settings keep their values when screens are opened again. The first test
 * opens the settings from SetupAct and flips all six toggles, and a new settings screen shows them
 * flipped. It then turns off the reminder switch, sets the first time to 23:30, and finds both
 * kept on a new time screen, with the second time at 10:00 PM. The second test stores a ringtone
 * returned by the system picker and finds it offered as the existing one on the next pick. The
 * third checks the about screen's version and back button.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SetupAct;
import com.solrano.message.MessageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageSettingActNewTest extends MessageTest {

	/**
	 * The order matters: after one click each, the check below expects only the last entry
	 * selected.
	 */
	private static final int[] TOGGLES = { R.id.luntan_set_xxts_btn_syts_id, R.id.luntan_set_xxts_btn_zdts_id,
			R.id.luntan_set_xxts_btn_jcnrts_id, R.id.luntan_set_xxts_hyxx_text_id, R.id.luntan_set_xxts_htxx_text_id,
			R.id.luntan_set_no_img_text_id };

	@Test
	public void theSettingsAndReminderTimesKeepTheirValues() {
		SetupAct setup = Robolectric.buildActivity(SetupAct.class).setup().get();
		setup.findViewById(R.id.flea_set_up_news_tips).performClick();
		Intent open = shadowOf(setup).getNextStartedActivity();
		MessageSettingActNew settings = Robolectric.buildActivity(MessageSettingActNew.class, open).setup().get();
		for (int id : TOGGLES) {
			settings.findViewById(id).performClick();
		}
		// A second screen built from the same intent reads what the first one stored.
		settings = Robolectric.buildActivity(MessageSettingActNew.class, open).setup().get();
		for (int i = 0; i < TOGGLES.length; i++) {
			// every switch is on (selected) at first but no-image mode
			assertEquals(i == TOGGLES.length - 1, settings.findViewById(TOGGLES[i]).isSelected());
		}

		settings.findViewById(R.id.luntan_set_xxts_btn_szsjd_id).performClick();
		Intent times = shadowOf(settings).getNextStartedActivity();
		MessageRemindTimeSetAct remind = Robolectric.buildActivity(MessageRemindTimeSetAct.class, times).setup().get();
		// The time row is hidden while the switch is on; the click turns the switch off and the
		// row shows.
		assertEquals(View.GONE, remind.findViewById(R.id.message_voice_main).getVisibility());
		remind.findViewById(R.id.cb_switch).performClick();
		remind.findViewById(R.id.message_voice_main).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets 23:30 before OK; the label shows it in 12-hour form as 11:30 PM.
		picker.updateTime(23, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		remind = Robolectric.buildActivity(MessageRemindTimeSetAct.class, times).setup().get();
		assertFalse(((CheckBox) remind.findViewById(R.id.cb_switch)).isChecked());
		assertEquals(View.VISIBLE, remind.findViewById(R.id.message_voice_main).getVisibility());
		assertEquals("11:30 PM", ((TextView) remind.findViewById(R.id.message_voice_id)).getText().toString());
		// The untouched second time keeps 10:00 PM.
		assertEquals("10:00 PM", ((TextView) remind.findViewById(R.id.message_shake_id)).getText().toString());
	}

	@Test
	public void thePickedRingtoneIsOfferedAgain() {
		Intent open = new Intent(app, MessageSettingActNew.class).putExtra("ui_type", 1);
		MessageSettingActNew settings = Robolectric.buildActivity(MessageSettingActNew.class, open).setup().get();
		settings.findViewById(R.id.luntan_set_xxts_btn_szls_id).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/12");
		// Delivers the picker's result as if the system picker had returned the chosen URI.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));

		settings = Robolectric.buildActivity(MessageSettingActNew.class, open).setup().get();
		settings.findViewById(R.id.luntan_set_xxts_btn_szls_id).performClick();
		// The next picker request carries the stored tone as the existing URI.
		assertEquals(tone, shadowOf(settings).getNextStartedActivity().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
	}

	@Test
	public void theAboutScreenShowsTheVersionAndCloses() {
		MessageAboutAct about = Robolectric.buildActivity(MessageAboutAct.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.message_about_version)).getText().toString().contains("1.0"));
		about.findViewById(R.id.message_back_id).performClick();
		// The back button finishes the about screen.
		assertTrue(about.isFinishing());
	}
}
