/*
 * Checks FriendListActivity for user 10001. A progress layout shows until the friend sync fills
 * the list, and the synced friend gets a row with nick, id and section letter, plus a footer
 * count. Tapping the row opens the chat with that friend, and tapping the head image opens the
 * friend's profile. rows and row read the list through its header/footer wrapper.
 */
package com.solrano.message.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.message.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendListActivityTest extends MessageTest {

	@Test
	public void friendsSyncedFromTheServerAreListedAndATapOpensTheChatOrTheProfile() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		// The progress layout is visible before fireRepeatAlarm and is gone once the row has
		// arrived.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_list_progress_layout).getVisibility());
		fireRepeatAlarm();
		ListView list = activity.findViewById(R.id.friend_list_listview);
		assertTrue(waitFor(() -> rows(list) == 1));
		assertEquals(View.GONE, activity.findViewById(R.id.friend_list_progress_layout).getVisibility());
		View row = row(list, 0);
		assertEquals("南山阿芳", text(row, R.id.friend_list_item_user_name_end_part));
		assertEquals("10003", text(row, R.id.friend_list_item_user_id));
		// This row shows its section letter because it is the first friend under that letter.
		assertEquals(View.VISIBLE, row.findViewById(R.id.friend_list_item_letter_layout).getVisibility());
		assertEquals("N", text(row, R.id.friend_list_item_letter_text));
		assertEquals("共1位好友", text(activity.footerView, R.id.friend_list_footer_text));

		row.findViewById(R.id.friend_list_item_layout).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(10003, chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0));
		row.findViewById(R.id.friend_list_item_user_head_image).performClick();
		// The profile intent is read from the application's shadow and not the activity's, so the
		// head image click starts it through the application context.
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(MyselfOtherAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(10003, profile.getIntExtra("userid", 0));
	}

	/**
	 * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter; the
	 * wrapped adapter counts friends alone, not the footer. The cast fails if the list has no
	 * header or footer.
	 */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Positions pass through the wrapping adapter, so they match friend positions as long as no
	 * header view is added; the tests rely on position 0 being the first friend.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
