/*
 * Opens the subject list through the home-screen button passed to fromHome, clicks its second row,
 * and checks that the SubjectActivity started by that click lists that subject's topics and uses
 * its name as the title. The click's result is read from the application shadow as the next
 * started activity, and a new activity is then built from that same intent.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.solrano.fleamarket.TopicsListActTest.fromHome;
import static com.solrano.fleamarket.TopicsListActTest.list;
import static com.solrano.fleamarket.TradelistActTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZtListActTest extends AppTest {

	@Test
	public void subjectListOpensTheTopicsOfOneSubject() {
		ZtListAct act = Robolectric.buildActivity(ZtListAct.class, fromHome(R.id.fjtz_qyjy_syxc_btn)).setup().get();
		ListView subjects = act.findViewById(R.id.phone_ace_list_b2_public_id);
		assertTrue(waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 0));
		// Position 1 is the second adapter row. Calling getView with a null convertView asks for a
		// new row view, so its text and click target can be read without laying out the list.
		View row = subjects.getAdapter().getView(1, null, subjects);
		assertEquals("以物换物", ((TextView) row.findViewById(R.id.phone_ace_switch_item_text_id)).getText().toString());
		row.findViewById(R.id.phone_ace_layout_switch_id).performClick();

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, next).setup().get();
		assertTrue(waitFor(() -> !titles(list(subject)).isEmpty()));
		assertEquals("[旧书换绿植]", titles(list(subject)).toString());
		assertEquals("以物换物", subject.titleText.getText().toString());
	}
}
