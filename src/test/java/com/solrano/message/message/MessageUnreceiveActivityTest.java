/*
 * Tests the screen of users whose messages 10001 blocks or mutes. Firing the repeat alarm sends a
 * blacklist request, and the screen lists its one entry with name, id and the 不接收消息 state. Adding
 * 10002 with the receive-without-tip option puts it first once the list resumes. Typing in the
 * search box filters to the matching entry and shows the clear button. That entry's dialog lets
 * its messages through, sending a black.aspx request with itemno 1 and removing it. Clearing the
 * search shows 10002 alone.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageUnreceiveActivityTest extends MessageTest {

	@Test
	public void blockedUsersAreAddedSearchedAndLetThroughFromTheirMenu() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		fireRepeatAlarm();
		// Waits until at least one blacklist request has reached the server before opening the
		// screen.
		assertTrue(waitFor(() -> !StandInServer.get().requests("/cfriend/blacklist.aspx").isEmpty()));
		ActivityController<MessageUnreceiveActivity> controller = Robolectric.buildActivity(MessageUnreceiveActivity.class,
				new Intent().putExtra("user_id", 10001)).setup();
		MessageUnreceiveActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.message_listView_id);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("罗湖小陈(10005)", text(list, 0, R.id.message_unreceive_item_name));
		assertEquals("不接收消息", text(list, 0, R.id.message_unreceive_item_state));

		activity.findViewById(R.id.message_add_user_id).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		// The list is paused while the add screen runs and resumed after it, when the new entry is
		// expected.
		controller.pause();
		MessageAddUnreceiveActivity adding = Robolectric.buildActivity(MessageAddUnreceiveActivity.class, add).setup().get();
		((EditText) adding.findViewById(R.id.message_add_unreceive_userid)).setText("10002");
		adding.findViewById(R.id.message_add_unreceive_notips).performClick();
		adding.findViewById(R.id.message_add_unreceive_ok).performClick();
		// OK finishes the add screen at once, before the list shows the entry.
		assertTrue(adding.isFinishing());
		controller.resume();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		// The new entry has no nickname, so its id is shown twice, and it is listed first.
		assertEquals("10002(10002)", text(list, 0, R.id.message_unreceive_item_name));
		assertEquals("接收消息但不提示", text(list, 0, R.id.message_unreceive_item_state));

		((EditText) activity.findViewById(R.id.message_search_edit_id)).setText("罗湖");
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		// Typed text makes the clear button visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_clear_input_id).getVisibility());
		list.getAdapter().getView(0, null, list).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_modify_tips_id).performClick();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
		// The let-through request sends itemno 1.
		assertEquals("1", StandInServer.get().requests("/cfriend/black.aspx").get(0).get("itemno"));

		activity.findViewById(R.id.message_clear_input_id).performClick();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		// Clearing the search leaves only 10002, since 10005 was let through.
		assertEquals("10002(10002)", text(list, 0, R.id.message_unreceive_item_name));
	}

	static String text(ListView list, int position, int id) {
		// Builds a new row view each call, so the text reflects current adapter data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
