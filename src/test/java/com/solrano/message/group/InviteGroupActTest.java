/*
 * Tests the invite screen that a member of a group sees. Two friends are saved locally for user
 * 10003, and the screen lists them with a heading on its first row. Tapping the invite control on
 * 10001's row adds that user to the group on the server and shows the 邀请成功 tip. Then 21 accounts
 * added to the Store are searched by nickname: the first page gives 20, a scroll near the end
 * fetches the 21st, and the server sees the page parameter 1 and then 2.
 */
package com.solrano.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrano.fleamarket.R;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.standin.GroupEndpoints;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteGroupActTest extends GroupTest {

	@Test
	public void aMemberInvitesAFriendWhoJoinsAndSearchesUsersAPageAtATime() {
		logIn(10003, "lxt10003", "南山阿芳");
		for (int id : new int[] { 10001, 10002 }) {
			FriendBean f = new FriendBean();
			// The friends are saved under 10003, the logged-in user, so they show on this user's
			// screen.
			f.userid = 10003;
			f.friuserid = id;
			f.frinick = id == 10001 ? "深圳小王" : "福田老李";
			new FriendDao(app).saveFriend(f);
		}
		int group = group("周末淘宝群", 10002, 10003, 10004);
		InviteGroupAct act = Robolectric.buildActivity(InviteGroupAct.class, new Intent(app, InviteGroupAct.class)
				.putExtra("groupid", group)).setup().get();
		ListView list = act.findViewById(R.id.groups_friend_listview);
		shadowOf(list).populateItems();
		// Two rows for two friends; the heading text sits inside the first row rather than in a
		// row of its own.
		assertEquals(2, list.getChildCount());
		assertEquals("使用消息的好友", ((TextView) list.getChildAt(0).findViewById(R.id.groups_text_tips_id_friends)).getText());
		// The test doesn't fix which friend comes first, so it finds 10001's row by checking which
		// id the adapter holds at index 0.
		View wang = list.getChildAt(((FriendBean) act.adapter.getItem(0)).friuserid == 10001 ? 0 : 1);
		assertEquals("10001", ((TextView) wang.findViewById(R.id.friend_list_add_friend_item_user_id)).getText().toString());
		wang.findViewById(R.id.friend_list_add_friend_item_cancel_black_button_layout).performClick();
		// The invite shows up in the server's member list of the group before the tip is checked.
		assertTrue(waitFor(() -> GroupEndpoints.members(group).contains(10001)));
		assertTrue(waitFor(() -> "邀请成功".equals(tip())));

		for (int i = 1; i <= 21; i++) {
			JsonObject a = new JsonObject();
			a.addProperty("userid", 20000 + i);
			a.addProperty("nick", "读书人" + i);
			Store.all("accounts").add(a);
		}
		EditText word = act.findViewById(R.id.groups_search_edit);
		word.setText("读书人");
		act.findViewById(R.id.groups_search_button).performClick();
		assertTrue(waitFor(() -> act.adapter.getCount() == 20));
		// First visible 12 and 9 visible reach the total of 21 (12 + 9 = 21), so the view is at
		// the end of the list and the next page is expected.
		shadowOf(list).getOnScrollListener().onScroll(list, 12, 9, 21);
		assertTrue(waitFor(() -> act.adapter.getCount() == 21));
		// Exactly two search requests, with p 1 and then 2, so the scroll fetched one more page
		// and the first page was not requested twice.
		assertEquals(List.of("1", "2"), StandInServer.get().requests("/cfriend/search.aspx").stream().map(r -> r.get("p")).toList());
	}
}
