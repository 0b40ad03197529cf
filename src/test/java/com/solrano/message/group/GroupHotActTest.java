/*
 * Checks the hot group list of GroupHotAct. A page of ten loads with the group of most members on
 * top. A pull-down asks for page 2 and places its rows ahead of the loaded ones. A further
 * pull-down ends its refresh without a new request. A row tap opens GroupMemberDetailAct for that
 * group.
 */
package com.solrano.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupHotActTest extends GroupTest {

	@Test
	public void hotGroupsComeTenAPageMostMembersFirstAndARowOpensItsGroup() {
		logIn(10001, "lxt10001", "深圳小王");
		// One group has four members and nine have three, so the four-member group ranks first on
		// page 1.
		int top = group("深圳二手交流大群", 10001, 10002, 10003, 10004);
		for (int i = 1; i <= 9; i++) {
			group("闲置群" + i, 10003, 10004, 10005);
		}
		GroupHotAct act = Robolectric.buildActivity(GroupHotAct.class).setup().get();
		PullToRefreshListView pull = act.findViewById(R.id.groups_listView_id);
		ListView list = pull.getRefreshableView();
		assertTrue(waitFor(() -> act.adapter.getCount() == 10));
		assertEquals("深圳二手交流大群", text(act, 0, R.id.groups_item_name));
		assertEquals("4人", text(act, 0, R.id.groups_item_count));
		assertEquals(View.GONE, act.findViewById(R.id.groups_loading_view).getVisibility());

		pullDown(pull);
		// Page 2 adds two rows (10 to 12), and row 0 becomes a group not created in this test, so
		// the new page's rows are placed before the first page's.
		assertTrue(waitFor(() -> act.adapter.getCount() == 12));
		assertEquals("深圳二手交易群", text(act, 0, R.id.groups_item_name));
		assertEquals("2", StandInServer.get().requests("/group/hotlist.aspx").get(1).get("p"));
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		// This pull-down shows the refresh indicator, which then ends with still only two hotlist
		// requests, so no third page is asked for.
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		assertTrue(waitFor(() -> !pull.isRefreshing()));
		assertEquals(2, StandInServer.get().requests("/group/hotlist.aspx").size());

		// List position 3 counts one header view, so it maps to adapter row 2; after the two rows
		// placed first, that is the four-member group.
		shadowOf(list).performItemClick(3);
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(GroupMemberDetailAct.class.getName(), open.getComponent().getClassName());
		assertEquals(top, open.getIntExtra("groupid", 0));
	}

	/**
	 * Builds a fresh row from the activity's adapter with no parent and reads the text of the
	 * given TextView.
	 */
	static String text(GroupHotAct act, int row, int id) {
		return ((TextView) act.adapter.getView(row, null, null).findViewById(id)).getText().toString();
	}
}
