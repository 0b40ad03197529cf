/*
 * Tests the chat-room list screen. In the first test, rooms loaded for the logged-in user are
 * listed, and a second screen has them at create. A click on a room opens MessageDetailActivity as
 * a room (is-group 2) and joins it, and a click on a full room only shows a toast. The second test
 * checks that the time saved under ChatRoomListAct_seconds in solrano_page_view counts only the
 * time the screen is resumed.
 */
package com.solrano.message.chatroom;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomListActTest extends MessageTest {

	@Test
	public void roomsAreListedFromTheCacheThenTheServerAndAFullRoomIsRefused() {
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<ChatRoomListAct> first = Robolectric.buildActivity(ChatRoomListAct.class).setup();
		ListView rooms = first.get().findViewById(R.id.message_listView_id);
		// The first screen's rows arrive asynchronously, so the test waits for two of them.
		assertTrue(waitFor(() -> rooms.getAdapter().getCount() == 2));
		assertEquals("深圳小王", ((TextView) first.get().findViewById(R.id.message_title_id)).getText().toString());
		assertEquals("深圳二手交流", text(rooms, 0, R.id.chat_room_item_name));
		// The count column shows members over maximum; the second room is full at 2 of 2.
		assertEquals("2/2", text(rooms, 1, R.id.chat_room_item_count));
		first.pause().stop().destroy();

		// Only create runs here, before start and resume, so the two rows checked next are present
		// without a new load.
		ActivityController<ChatRoomListAct> again = Robolectric.buildActivity(ChatRoomListAct.class).create();
		ListView cached = again.get().findViewById(R.id.message_listView_id);
		assertEquals(2, cached.getAdapter().getCount());
		again.start().resume();
		shadowOf(cached).performItemClick(0);
		Intent open = shadowOf(again.get()).getNextStartedActivity();
		assertEquals(2, open.getIntExtra(MessageDetailActivity.EXTRA_IS_GROUP, 0));
		MessageDetailActivity room = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		assertTrue(waitFor(() -> !StandInServer.get().requests("/chatroom/join.aspx").isEmpty()));
		// Clicking the first row sends a join request for room id 1.
		assertEquals("1", StandInServer.get().requests("/chatroom/join.aspx").get(0).get("roomid"));
		// After some time for the join reply, the room screen must still be open.
		settle(300);
		assertFalse(room.isFinishing());

		shadowOf(cached).performItemClick(1);
		// The full room is refused on the list with a toast, and no screen is started.
		assertEquals("聊天室人数已满（最多2人）", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again.get()).getNextStartedActivity());
	}

	@Test
	public void theTimeOnTheRoomListAddsUpEachStayOnScreen() {
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<ChatRoomListAct> screen = Robolectric.buildActivity(ChatRoomListAct.class).setup();
		// Only resumed time counts: 5 s before the pause, the 60 s while paused is left out, and 3
		// s after resuming, which makes the 8 seconds asserted below.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		screen.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		screen.resume();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		screen.pause().stop().destroy();
		assertEquals(8, RuntimeEnvironment.getApplication().getSharedPreferences("solrano_page_view",
				Context.MODE_PRIVATE).getLong("ChatRoomListAct_seconds", 0));
	}

	/**
	 * Builds a fresh row view for the position through the adapter and reads the text of one of
	 * its TextViews.
	 */
	static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
