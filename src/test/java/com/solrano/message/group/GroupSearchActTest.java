/*
 * Drives the group search screen against groups held in the Store. A search for 淘宝 returns exactly
 * one group, and its row opens the member detail screen with that group's id. A search matching 21
 * groups first loads 20, and the last one arrives after a pull on the list. A search with no match
 * empties the adapter and shows the empty view with the text 没有找到群.
 */
package com.solrano.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupSearchActTest extends GroupTest {

	@Test
	public void aGroupIsFoundByNameMoreResultsComeOnPullAndAResultOpensItsGroup() {
		logIn(10001, "lxt10001", "深圳小王");
		int found = group("周末淘宝群", 10002, 10003, 10004);
		// Adds 21 groups with one shared prefix, one more than the first page of 20, so the pull
		// has exactly one left to fetch.
		for (int i = 1; i <= 21; i++) {
			group("读书会" + i, 10005);
		}
		GroupSearchAct act = Robolectric.buildActivity(GroupSearchAct.class).setup().get();
		PullToRefreshListView pull = act.findViewById(R.id.groups_listView_id);
		ListView list = pull.getRefreshableView();
		TextView empty = act.findViewById(R.id.message_empty_view_id);
		EditText name = act.findViewById(R.id.groups_search_edit);

		name.setText("淘宝");
		act.findViewById(R.id.groups_search_button).performClick();
		assertTrue(waitFor(() -> act.adapter.getCount() == 1));
		assertEquals("周末淘宝群", ((TextView) act.adapter.getView(0, null, list).findViewById(R.id.groups_item_name)).getText());
		assertEquals(View.GONE, empty.getVisibility());
		// Clicks list position 1, which the checks below tie to the single found group even though
		// the adapter holds it at index 0.
		shadowOf(list).performItemClick(1);
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(GroupMemberDetailAct.class.getName(), open.getComponent().getClassName());
		assertEquals(found, open.getIntExtra("groupid", 0));

		name.setText("读书会");
		act.findViewById(R.id.groups_search_button).performClick();
		assertTrue(waitFor(() -> act.adapter.getCount() == 20));
		// After the pull the count grows from 20 to 21, the one group the first page left out.
		pullDown(pull);
		assertTrue(waitFor(() -> act.adapter.getCount() == 21));

		name.setText("没有这个群");
		act.findViewById(R.id.groups_search_button).performClick();
		// The empty view is only expected once the answer arrives, hence the wait.
		assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals(0, act.adapter.getCount());
		assertEquals("没有找到群", empty.getText().toString());
	}
}
