/*
 * Tests the switch-position screen that the chat topics list opens. open builds TopicsListAct for
 * forum 8646, clicks its head button, and builds TradeFilterLocationAct from the recorded intent
 * with a latitude and longitude added. Each test then follows one way out (a forum row, the search
 * box or a point on the map) and checks the intent the next screen receives.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.solrano.fleamarket.ChooseLocationActTest.tapMap;
import static com.solrano.fleamarket.SearchIndexActTest.rows;
import static com.solrano.fleamarket.TradelistActTest.post;
import static com.solrano.fleamarket.TradelistActTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeFilterLocationActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The switch-position screen as the chat list's location button opens it. */
	private TradeFilterLocationAct open() {
		// The screen is reached the way a user reaches it, and the recorded intent's class is
		// checked before the screen is built from it.
		Intent chat = new Intent(app, TopicsListAct.class).putExtra("cid", 21).putExtra("title", "聊天说地").putExtra("forumid", 8646);
		TopicsListAct list = Robolectric.buildActivity(TopicsListAct.class, chat).setup().get();
		list.findViewById(R.id.include_head_btn_add).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeFilterLocationAct.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(TradeFilterLocationAct.class, next.putExtra("lat", 22.543099).putExtra("lon", 114.057868)).setup().get();
	}

	/**
	 * Passing null as convertView builds a fresh row, so its buttons can be clicked even when the
	 * list has not laid it out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aForumRowOpensThatForumsList() {
		post(8645, 26, "广州二手电脑桌", 1765000000000L, 1765000000000L);
		TradeFilterLocationAct act = open();
		ListView forums = act.findViewById(R.id.fleat_cutover_location_list_id);
		assertEquals("[我的位置, 我的城市, 深圳跳蚤, 广州跳蚤, 东莞跳蚤, 佛山跳蚤, 揭阳跳蚤, 中山跳蚤]", rows(forums).toString());
		// Position 3 is 广州跳蚤, after the two position rows and 深圳跳蚤. Its switch opens forum 8645,
		// whose list shows the topic posted above, and the head names that forum.
		row(forums, 3).findViewById(R.id.phone_ace_layout_switch_id).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(8645, next.getIntExtra("forumid", 0));

		TradelistAct trade = Robolectric.buildActivity(TradelistAct.class, next).setup().get();
		ListView list = ((PullToRefreshListView) trade.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertTrue(waitFor(() -> !titles(list).isEmpty()));
		assertEquals("[广州二手电脑桌]", titles(list).toString());
		assertEquals("广州跳蚤", ((TextView) trade.findViewById(R.id.include_head_text_loction)).getText().toString());
	}

	@Test
	public void theSearchBoxFindsACommunityAndOpensItsForum() {
		// The search for 东莞 returns a single community, and its switch opens DefaultAct with forum
		// 8654 and the community name as the title.
		open().findViewById(R.id.ace_edit_search_type_id).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		SearchAct search = Robolectric.buildActivity(SearchAct.class, next).setup().get();
		search.searchEdit.setText("东莞");
		search.findViewById(R.id.flea_shoot_btn_search_id).performClick();
		assertTrue(waitFor(() -> !rows(search.resultList).isEmpty()));
		assertEquals("[东莞跳蚤]", rows(search.resultList).toString());
		row(search.resultList, 0).findViewById(R.id.phone_ace_layout_switch_id).performClick();
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(DefaultAct.class.getName(), next.getComponent().getClassName());
		assertEquals(8654, next.getIntExtra("forumid", 0));
		assertEquals("东莞跳蚤", next.getStringExtra("title"));
	}

	@Test
	public void aPointPickedOnTheMapOpensTheHomeTabsWithItsSearch() {
		open().findViewById(R.id.flea_btn_find_location_on_map).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		// The map intent carries from=3, checked against a default of 0 so an absent extra fails.
		assertEquals(3, next.getIntExtra("from", 0));
		ChooseLocationAct map = ChooseLocationActTest.open(next);
		// The tap at -80, -80 is turned into the address that the next wait expects.
		tapMap(map, -80, -80);
		TextView address = map.findViewById(R.id.flea_search_location_id);
		assertTrue(waitFor(() -> "广东省深圳市福田区福中三路".contentEquals(address.getText())));
		map.confirmButton.performClick();
		// The one-slot array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable; the start is awaited because it is not yet recorded right after
		// the click.
		Intent[] home = new Intent[1];
		assertTrue(waitFor(() -> (home[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(DefaultAct.class.getName(), home[0].getComponent().getClassName());
		assertTrue(home[0].getBooleanExtra("searchmap", false));
		// The title and the static selectedAddress hold only the street part of the full address.
		// orderby is checked against a default of -1, so an absent extra fails.
		assertEquals("福中三路", home[0].getStringExtra("title"));
		assertEquals(0, home[0].getIntExtra("orderby", -1));
		assertEquals("福中三路", ChooseLocationAct.selectedAddress);
	}
}
