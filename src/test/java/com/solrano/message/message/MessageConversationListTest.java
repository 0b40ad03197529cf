/*
 * Follows texts from a MessagePeer (10002) to user 10001 across three screens. MyselfAct's badge
 * shows 1. The conversation list shows the text, and its unread count rises to 2 with a second
 * message. The chat shows the history and picks up a third line. A reply with a face picked from
 * the grid reaches the peer as text plus an img tag. Leaving the chat clears the row's count, and
 * once MyselfAct resumes, the badge. Activities are paused and resumed by hand to follow the
 * screen stack.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.MyselfAct;
import com.solrano.fleamarket.R;
import com.solrano.message.MessagePeer;
import com.solrano.message.MessageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageConversationListTest extends MessageTest {

	@Test
	public void aTextFromAPeerRaisesTheBadgeIsListedWithItsCountAndIsReadInTheChat() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<MyselfAct> myself = Robolectric.buildActivity(MyselfAct.class).setup();
		fireRepeatAlarm();
		connect(10001);
		TextView badge = myself.get().findViewById(R.id.id_message_tips);
		try (MessagePeer peer = new MessagePeer(10002)) {
			peer.send(10001, "福田老李", "你好，在吗");
			assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1")));

			myself.get().findViewById(R.id.phone_ace_layout_my_xiaoxi_id).performClick();
			// MyselfAct is paused while the list and chat are in front, and resumed at the end,
			// when the badge is expected to clear.
			myself.pause();
			ActivityController<MessageConversationList> list = Robolectric.buildActivity(MessageConversationList.class,
					shadowOf(myself.get()).getNextStartedActivity()).setup();
			ListView sessions = list.get().findViewById(R.id.message_listView_id);
			assertEquals("你好，在吗", text(row(sessions), R.id.message_subject_id));
			peer.send(10001, "福田老李", "还在吗");
			// The second message raises the unread count of the same row to 2 instead of adding a
			// row.
			assertTrue(waitFor(() -> text(row(sessions), R.id.message_count_id).equals("2")));
			assertEquals("福田老李", text(row(sessions), R.id.message_user_name_id));
			assertEquals("还在吗", text(row(sessions), R.id.message_subject_id));

			shadowOf(sessions).performItemClick(0);
			Intent open = shadowOf(list.get()).getNextStartedActivity();
			list.pause();
			ActivityController<MessageDetailActivity> chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup();
			ListView messages = chat.get().findViewById(R.id.message_listView_id);
			assertEquals("福田老李", ((TextView) chat.get().findViewById(R.id.message_title_id)).getText().toString());
			assertEquals("你好，在吗", text(messages.getAdapter().getView(0, null, messages), R.id.message_item_content));
			peer.send(10001, "福田老李", "看到回我");
			// Two earlier messages plus the new one make three.
			assertTrue(waitFor(() -> messages.getAdapter().getCount() == 3));

			EditText input = chat.get().findViewById(R.id.message_input_edit_id);
			input.setText("好的");
			// Puts the cursor after the two typed characters, so the face goes after the text,
			// giving the content checked below.
			input.setSelection(2);
			chat.get().findViewById(R.id.message_face_button_id).performClick();
			GridView faces = chat.get().findViewById(R.id.message_face_grid_id);
			shadowOf(faces).performItemClick(0);
			chat.get().findViewById(R.id.message_send_button_id).performClick();
			assertTrue(waitFor(() -> peer.messages.size() == 1));
			// Face 0 is sent as an img tag naming bq1001.png, appended to the typed text.
			assertEquals("好的<img src=\"bq1001.png\">", peer.messages.get(0).get("content").getAsString());
			assertTrue(waitFor(() -> messages.getAdapter().getCount() == 4));

			// The chat is destroyed and the list resumed, and the row's count view must then be
			// hidden because the messages were read in the chat.
			chat.pause().stop().destroy();
			list.resume();
			assertEquals(View.GONE, row(sessions).findViewById(R.id.message_count_id).getVisibility());
			list.pause();
			myself.resume();
			assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
		}
	}

	static View row(ListView list) {
		// Builds a new view of the first row, so each read reflects the adapter's current data.
		return list.getAdapter().getView(0, null, list);
	}
}
