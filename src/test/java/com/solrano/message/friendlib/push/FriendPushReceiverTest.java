/*
 * Checks that friend changes made by other users reach an open FriendListActivity. User 10005 logs
 * in and connects before the list opens. post then calls the friend server over HTTP as users
 * 10004 and 10003, adding 10005 as a friend and later deleting the friendship. After each call the
 * list has to gain or lose a row with no action on this client.
 */
package com.solrano.message.friendlib.push;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.friend.activity.FriendListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FriendPushReceiverTest extends MessageTest {

	@Test
	public void friendsAddedOrDeletedByOtherUsersArePushedToTheOpenList() throws Exception {
		// The alarm and connect run before the list opens, so the list's rows change only through
		// the pushed updates.
		logIn(10005, "lxt10005", "罗湖小陈");
		fireRepeatAlarm();
		connect(10005);
		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.friend_list_listview);

		post("lxt10004", "addfriend.aspx", "typeid=0&friuserid=10005");
		assertTrue(waitFor(() -> rows(list) == 1));
		assertEquals("福田小李", name(list, 0));
		post("lxt10003", "addfriend.aspx", "typeid=0&friuserid=10005");
		assertTrue(waitFor(() -> rows(list) == 2));
		// After 10004 deletes the friendship, its row goes and 10003's row is the one left.
		post("lxt10004", "deletefriend.aspx", "itemno=0&act=0&friuserid=10005");
		assertTrue(waitFor(() -> rows(list) == 1));
		assertEquals("南山阿芳", name(list, 0));
	}

	/** Another user calls the friend server, as the app does on that user's phone. */
	static void post(String lxt, String page, String form) throws Exception {
		// The lxt header names the acting user, matching the lxt that user logs in with, e.g.
		// "lxt10004" for 10004.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.friends.example/cfriend/" + page).openConnection();
		conn.setRequestProperty("lxt", lxt);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// setDoOutput(true) must come before getOutputStream; HttpURLConnection then sends the
		// form body as a POST.
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// getResponseCode completes the request and reads the status, so the test stops here
		// unless the server answers 200.
		assertEquals(200, conn.getResponseCode());
		conn.getInputStream().close();
	}

	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Builds a fresh row for the position and returns the nick shown in it.
	 */
	static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.friend_list_item_user_name_end_part)).getText().toString();
	}
}
