/*
 * Walks a room manager's actions on a member through the UI. User 10002 gets connected through the
 * repeat alarm and the started message service, then enters room 2. A MessagePeer for user 10003
 * posts a room message, and clicking that message opens the member's card. The card's talk button
 * toggles a ban through /chatroom/talk.aspx, and the delete button clears the member's messages
 * through /chatroom/clear.aspx and a broadcast; each of these steps is confirmed in an
 * AlertDialog. The last two buttons open a private chat and the member's profile. last returns the
 * newest request for a path and confirm presses the newest dialog's positive button.
 */
package com.solrano.message.chatroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.fleamarket.R;
import com.solrano.message.MessagePeer;
import com.solrano.message.MessageTest;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.standin.MessageEndpoints;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomManageTaskTest extends MessageTest {

	@Test
	public void aManagerOpensAMembersCardFromHisRoomMessageBansOrLetsHimTalkAndDeletesHisMessages() throws Exception {
		logIn(10002, "lxt10002", "福田老李");
		fireRepeatAlarm();
		connect(10002);
		// Raising room 2's maximum to 3 leaves a place for this user, since a full room refuses
		// entry from the list.
		Store.find("chatrooms", "roomid", 2).addProperty("maxusercount", 3); // a full room is not entered
		ChatRoomListAct rooms = Robolectric.buildActivity(ChatRoomListAct.class).setup().get();
		ListView roomList = rooms.findViewById(R.id.message_listView_id);
		assertTrue(waitFor(() -> roomList.getAdapter().getCount() == 2));
		shadowOf(roomList).performItemClick(1);
		MessageDetailActivity room = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(rooms).getNextStartedActivity()).setup().get();
		ListView messages = room.findViewById(R.id.message_listView_id);
		// The peer is closed once its message appears; the card flow below only needs the message
		// that is shown.
		try (MessagePeer member = new MessagePeer(10003)) {
			// The test waits until 10003 is online before sending, so the room message is not sent
			// before the connection is registered.
			assertTrue(waitFor(() -> MessageEndpoints.isOnline(10003)));
			member.sendToRoom(2, "南山阿芳", "有人要二手手机吗");
			assertTrue(waitFor(() -> messages.getAdapter().getCount() == 1));
		}
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.message_item_content).performClick();
		ChatRoomCardAct card = Robolectric.buildActivity(ChatRoomCardAct.class, shadowOf(room).getNextStartedActivity())
				.setup().get();
		assertEquals("南山阿芳", ((TextView) card.findViewById(R.id.chat_room_user_nickname_id)).getText().toString());
		View talk = card.findViewById(R.id.chat_room_bnt_permit_talk_id);
		TextView label = card.findViewById(R.id.chat_room_ban_lable_id);
		// The talk button becomes visible only some time after the card opens, so the test waits
		// for it before reading its label.
		assertTrue(waitFor(() -> talk.getVisibility() == View.VISIBLE));
		assertEquals("禁言", label.getText().toString());

		// The first click, once confirmed, sends allow 0 and switches the label to the let-talk
		// text; the second click sends allow 1 and switches it back.
		talk.performClick();
		confirm();
		assertTrue(waitFor(() -> label.getText().toString().equals("允许发言")));
		assertEquals("0", last("/chatroom/talk.aspx").get("allow"));
		talk.performClick();
		confirm();
		assertTrue(waitFor(() -> label.getText().toString().equals("禁言")));
		assertEquals("1", last("/chatroom/talk.aspx").get("allow"));

		card.findViewById(R.id.chat_room_bnt_delete_messages_id).performClick();
		confirm();
		// The clear broadcast carries the member as RoomUserID and the room as RoomID, and the
		// clear request names the same member.
		assertTrue(waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.android.solrano.pmsg.clear.chat.room.message.action".equals(i.getAction())
						&& i.getIntExtra("RoomUserID", 0) == 10003 && i.getIntExtra("RoomID", 0) == 2)));
		assertEquals("10003", last("/chatroom/clear.aspx").get("userid"));

		// Sending a message opens MessageDetailActivity with the member as EXTRA_OBJ_USERID, and
		// viewing information opens MyselfOtherAct with the member's userid.
		card.findViewById(R.id.friend_paper_bottom_send_msg_btn_layout).performClick();
		Intent chat = shadowOf(card).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(10003, chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0));
		card.findViewById(R.id.chat_room_btn_see_information_id).performClick();
		Intent profile = shadowOf(card).getNextStartedActivity();
		assertEquals(MyselfOtherAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(10003, profile.getIntExtra("userid", 0));
	}

	/**
	 * Returns the most recent recorded request for the path; if none was recorded, get(-1) throws.
	 */
	static StandInServer.Request last(String path) {
		java.util.List<StandInServer.Request> all = StandInServer.get().requests(path);
		return all.get(all.size() - 1);
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
