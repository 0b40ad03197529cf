/*
 * Checks GroupNoticeCenter for owner 10002. Twenty-one unhandled join notices are put in Store;
 * the first page shows twenty with the newest first, and a pull-down adds the last one. The action
 * button then marks all of them handled on the server, which empties the list, shows the empty
 * view and disables the button.
 */
package com.solrano.message.group;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupNoticeCenterTest extends GroupTest {

	@Test
	public void theOwnersNoticesComeTwentyAPageAndSavingHandlesThemAll() {
		logIn(10002, "lxt10002", "福田老李");
		int group = group("周末淘宝群", 10002, 10003);
		// addtime grows with i, so newest first puts notice 21 on top and leaves notice 1 for the
		// second page of the 20-per-page list.
		for (int i = 1; i <= 21; i++) {
			JsonObject n = new JsonObject();
			n.addProperty("ownerid", 10002);
			n.addProperty("groupid", group);
			n.addProperty("groupname", "周末淘宝群");
			n.addProperty("userid", 20000 + i);
			n.addProperty("nick", "读书人" + i);
			n.addProperty("content", "南山阿芳邀请入群");
			n.addProperty("addtime", 1765000000000L + i);
			n.addProperty("handled", 0);
			Store.add("groupnotices", "noticeid", n);
		}
		GroupNoticeCenter act = Robolectric.buildActivity(GroupNoticeCenter.class).setup().get();
		assertTrue(waitFor(() -> act.adapter.getCount() == 20));
		View newest = act.adapter.getView(0, null, act.listView);
		// The title is nick(userid), the join text and the group name; notice 21 gives userid
		// 20021.
		assertEquals("读书人21(20021) 加入 周末淘宝群", ((TextView) newest.findViewById(R.id.groups_notice_title)).getText().toString());
		assertEquals("南山阿芳邀请入群", ((TextView) newest.findViewById(R.id.groups_notice_content)).getText().toString());
		pullDown((PullToRefreshListView) act.findViewById(R.id.groups_listView_id));
		assertTrue(waitFor(() -> act.adapter.getCount() == 21));

		// One save handles all 21 notices; the request is sent under the owner's id, 10002.
		act.actionButton.performClick();
		assertTrue(waitFor(() -> "群通知已处理".equals(tip())));
		assertTrue(waitFor(() -> act.findViewById(R.id.message_empty_view_id).getVisibility() == View.VISIBLE));
		assertEquals(0, act.adapter.getCount());
		assertFalse(act.actionButton.isEnabled());
		assertEquals("10002", StandInServer.get().requests("/group/noticesave.aspx").get(0).get("ownerid"));
	}
}
