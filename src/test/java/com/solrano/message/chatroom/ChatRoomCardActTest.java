/*
 * Checks that adding a chat-room member as a friend from his card shows up in both users' friend
 * lists. User 10001 opens the card of member 10002 in room 2, and once the card has called
 * /chatroom/card.aspx the add button is clicked; it hides when the add succeeds. The session is
 * then switched to 10002 and the repeat alarm is fired, after which the second user's friend list
 * must come to contain the first user. names reads the visible name of every row in a friend list.
 */
package com.solrano.message.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.friend.activity.FriendListActivity;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatRoomCardActTest extends MessageTest {

	@Test
	public void aMemberAddedAsFriendFromHisCardShowsInBothFriendLists() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		ChatRoomCardAct card = Robolectric.buildActivity(ChatRoomCardAct.class, new Intent().putExtra("RoomUserID", 10002)
				.putExtra("RoomID", 2).putExtra("UserNick", "福田老李").putExtra("UserFace", "")).setup().get();
		// The card's nick is checked only after its request to the card endpoint has been
		// recorded.
		assertTrue(waitFor(() -> !StandInServer.get().requests("/chatroom/card.aspx").isEmpty()));
		assertEquals("福田老李", ((TextView) card.findViewById(R.id.chat_room_user_nickname_id)).getText().toString());
		// The talk-permission button stays hidden for this viewer.
		assertEquals(View.GONE, card.findViewById(R.id.chat_room_bnt_permit_talk_id).getVisibility());
		View add = card.findViewById(R.id.friend_paper_bottom_add_friend_btn_layout);
		add.performClick();
		assertTrue(waitFor(() -> add.getVisibility() == View.GONE));
		// The success toast uses a custom view, so its text is read from message_toast_text and
		// not through getTextOfLatestToast.
		assertEquals("添加好友成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_toast_text))
				.getText().toString());
		assertEquals(List.of("福田老李"), names(Robolectric.buildActivity(FriendListActivity.class).setup().get()));

		logIn(10002, "lxt10002", "福田老李");
		// Switching the session alone changes nothing on screen; firing the alarm starts the
		// message module's periodic work for the new user before his list is opened.
		fireRepeatAlarm();
		FriendListActivity other = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		assertTrue(waitFor(() -> names(other).contains("深圳小王")));
	}

	static List<String> names(FriendListActivity activity) {
		ListView list = activity.findViewById(R.id.friend_list_listview);
		List<String> names = new ArrayList<>();
		// Rows are counted on the wrapped adapter, so any header views of the list are not
		// counted.
		int rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
		for (int i = 0; i < rows; i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.friend_list_item_user_name_end_part)).getText().toString());
		}
		return names;
	}
}
