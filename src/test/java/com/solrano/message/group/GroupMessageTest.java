/*
 * Checks group messages for member 10003. The owner's group message fans out to the conversation
 * list of 10003 and to member 10001. A reply typed in the chat opened from the conversation row
 * must reach the owner and 10001 with the group id as objuserid, and must not reach user 10005,
 * who is not a member.
 */
package com.solrano.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessagePeer;
import com.solrano.message.message.MessageConversationList;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.message.navigation.ChatNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupMessageTest extends GroupTest {

	@Test
	public void aGroupMessageReachesTheOtherMembersConversationListsAndAReplyReachesTheMembers() throws Exception {
		logIn(10003, "lxt10003", "南山阿芳");
		int group = group("周末淘宝群", 10002, 10003, 10001);
		fireRepeatAlarm();
		connect(10003);
		// The group detail is opened and its three members loaded before any message is sent.
		ChatNavigator.openGroupDetail(app, group);
		GroupMemberDetailAct detail = Robolectric.buildActivity(GroupMemberDetailAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> detail.adapter.getCount() == 3));
		MessageConversationList list = Robolectric.buildActivity(MessageConversationList.class).setup().get();
		ListView sessions = list.findViewById(R.id.message_listView_id);
		try (MessagePeer owner = new MessagePeer(10002); MessagePeer member = new MessagePeer(10001); MessagePeer outsider = new MessagePeer(10005)) {
			owner.sendGroup(group, "福田老李", "周末一起去淘宝吗");
			assertTrue(waitFor(() -> sessions.getAdapter().getCount() == 1));
			View row = sessions.getAdapter().getView(0, null, sessions);
			// The conversation row names the group with the "[群] " prefix, shows the last message
			// as subject and counts one message.
			assertEquals("[群] 周末淘宝群", text(row, R.id.message_user_name_id));
			assertEquals("周末一起去淘宝吗", text(row, R.id.message_subject_id));
			assertEquals("1", text(row, R.id.message_count_id));
			// Member 10001 also gets the owner's message, so the server fans group messages out to
			// all members.
			assertTrue(waitFor(() -> member.messages.size() == 1));

			shadowOf(sessions).performItemClick(0);
			Intent open = shadowOf(list).getNextStartedActivity();
			MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
			EditText input = chat.findViewById(R.id.message_input_edit_id);
			input.setText("好的");
			chat.findViewById(R.id.message_send_button_id).performClick();
			// Member 10001 now holds two messages, the owner's and the reply; the owner holds only
			// the reply.
			assertTrue(waitFor(() -> owner.messages.size() == 1 && member.messages.size() == 2));
			assertEquals("好的", owner.messages.get(0).get("content").getAsString());
			assertEquals(group, owner.messages.get(0).get("objuserid").getAsInt());
			assertEquals(0, outsider.messages.size());
		}
	}
}
