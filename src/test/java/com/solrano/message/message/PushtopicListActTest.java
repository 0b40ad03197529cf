/*
 * Checks that a topic pushed to a logged-in user reaches the device and shows up in
 * MessageConversationList as one session row. It then opens that row in PushtopicListAct, shows
 * the topic's title there, and checks that tapping the topic starts TradeDetailAct with the pushed
 * topic id. Login, the alarm and the connection all come from inherited helpers and must happen
 * before the push.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.message.MessageTest;
import com.solrano.standin.MessageEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushtopicListActTest extends MessageTest {

	@Test
	public void aPushedTopicIsListedUnderItsSessionAndOpensItsDetail() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		fireRepeatAlarm();
		connect(10001);
		MessageEndpoints.pushTopic(10001, 8646, 1001, "九成新山地自行车转让");
		// The list is built only once nothing is left waiting for user 10001, so it loads after
		// the push has been taken.
		assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10001).isEmpty()));

		ActivityController<MessageConversationList> list = Robolectric.buildActivity(MessageConversationList.class).setup();
		ListView sessions = list.get().findViewById(R.id.message_listView_id);
		assertEquals(1, sessions.getAdapter().getCount());
		assertEquals("精彩推送", MessageConversationListTest.text(MessageConversationListTest.row(sessions), R.id.message_user_name_id));
		shadowOf(sessions).performItemClick(0);
		// Robolectric records started activities but does not launch them, so the test builds
		// PushtopicListAct itself from the intent the session row started.
		PushtopicListAct topics = Robolectric.buildActivity(PushtopicListAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();

		ListView pushList = topics.findViewById(R.id.push_list);
		TextView title = pushList.getAdapter().getView(0, null, pushList).findViewById(R.id.push_item_title);
		assertEquals("九成新山地自行车转让", title.getText().toString());
		shadowOf(pushList).performItemClick(0);
		Intent detail = shadowOf(topics).getNextStartedActivity();
		// 1001 is the topic id pushed above; resolving the intent through the package manager
		// checks its target without starting it.
		assertEquals(1001, detail.getIntExtra("topicid", 0));
		assertEquals(TradeDetailAct.class.getName(), app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
	}
}
