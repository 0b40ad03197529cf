/*
 * Checks edit mode of FriendListActivity for user 10002, who has two friends. A long press checks
 * a row and shows the edit bar, and row taps toggle checks in step with the select-all box. Delete
 * and blacklist each go through a confirm dialog and a server request. The blacklisted friend then
 * appears as not received in MessageUnreceiveActivity, and on connect that friend's queued message
 * is not stored while another friend's is.
 */
package com.solrano.message.friend.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessagePeer;
import com.solrano.message.MessageTest;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.message.MessageUnreceiveActivity;
import com.solrano.standin.MessageEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FriendListEditTest extends MessageTest {

	@Test
	public void checkedFriendsAreDeletedOrMovedToTheBlacklistWhichBlocksTheirMessages() throws Exception {
		logIn(10002, "lxt10002", "福田老李");
		fireRepeatAlarm();
		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.friend_list_listview);
		assertTrue(waitFor(() -> rows(list) == 2));
		assertEquals("福田小李", text(row(list, 0), R.id.friend_list_item_user_name_end_part));
		CheckBox all = activity.findViewById(R.id.friend_list_select_all);

		// performLongClick returns true when the long click is handled; the press both enters edit
		// mode and checks the pressed row.
		assertTrue(row(list, 0).findViewById(R.id.friend_list_item_layout).performLongClick());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_list_edit_bar).getVisibility());
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.friend_list_item_chenck_box)).isChecked());
		// With both rows checked, select-all turns on; tapping the second row again unchecks it
		// and select-all, so only row 0 stays checked for the delete.
		row(list, 1).findViewById(R.id.friend_list_item_layout).performClick();
		assertTrue(all.isChecked());
		row(list, 1).findViewById(R.id.friend_list_item_layout).performClick();
		assertTrue(!all.isChecked() && !((CheckBox) row(list, 1).findViewById(R.id.friend_list_item_chenck_box)).isChecked());
		activity.findViewById(R.id.friend_list_delete_button).performClick();
		confirm();
		assertTrue(waitFor(() -> rows(list) == 1));
		// The delete request carries 10004, so row 0 was friend 10004, and friend 10003 is the row
		// left.
		assertEquals("10004", StandInServer.get().requests("/cfriend/deletefriend.aspx").get(0).get("friuserid"));
		assertEquals("南山阿芳", text(row(list, 0), R.id.friend_list_item_user_name_end_part));

		// Waits for edit mode to close after the delete, so the next long press starts a fresh
		// selection.
		assertTrue(waitFor(() -> activity.findViewById(R.id.friend_list_edit_bar).getVisibility() == View.GONE));
		row(list, 0).findViewById(R.id.friend_list_item_layout).performLongClick();
		activity.findViewById(R.id.friend_list_add_black_button).performClick();
		confirm();
		assertTrue(waitFor(() -> rows(list) == 0));
		// The blacklist request carries 10003, the one friend remaining.
		assertEquals("10003", StandInServer.get().requests("/cfriend/black.aspx").get(0).get("friuserid"));

		// MessageUnreceiveActivity reads the owner from the "user_id" extra and lists the users
		// whose messages 10002 does not receive, as nick(id) with a state text.
		MessageUnreceiveActivity blocked = Robolectric.buildActivity(MessageUnreceiveActivity.class,
				new Intent().putExtra("user_id", 10002)).setup().get();
		ListView users = blocked.findViewById(R.id.message_listView_id);
		assertTrue(waitFor(() -> users.getAdapter().getCount() == 1));
		View user = users.getAdapter().getView(0, null, users);
		assertEquals("南山阿芳(10003)", text(user, R.id.message_unreceive_item_name));
		assertEquals("不接收消息", text(user, R.id.message_unreceive_item_state));

		try (MessagePeer black = new MessagePeer(10003); MessagePeer other = new MessagePeer(10004)) {
			black.send(10002, "南山阿芳", "在吗");
			// The blocked user's message must be queued for the offline 10002 before the other
			// friend sends and the client connects, so both are waiting when the fetch runs.
			assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10002).size() == 1));
			other.send(10002, "福田小李", "你好");
			connect(10002);
			assertTrue(waitFor(() -> MessageDb.getInstance(app).getMessages(10002, 10004, 0, 10).size() == 1));
			// This check comes after the other friend's message was stored, so delivery has run
			// and the blocked message was dropped, not just still pending.
			assertEquals(0, MessageDb.getInstance(app).getMessages(10002, 10003, 0, 10).size());
		}
	}

	/**
	 * Clicks the positive button of the most recent alert dialog; it must be called after the
	 * action that opens the confirm dialog.
	 */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
