/*
 * Tests the topic lists. fromHome taps a home-screen tile and returns the intent it starts, and
 * list finds the refreshable list inside a screen. The chat tile lists only the forum's topics of
 * category 21. TopicListActivtiy lists a category near the position in its intent. The hot-topics
 * tile requests list type 2 and shows four topics in the server's order.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.solrano.fleamarket.TradelistActTest.last;
import static com.solrano.fleamarket.TradelistActTest.post;
import static com.solrano.fleamarket.TradelistActTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicsListActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps a tile of the home screen and returns the screen it starts. */
	static Intent fromHome(int tile) {
		Application app = RuntimeEnvironment.getApplication();
		IndexAct home = Robolectric.buildActivity(IndexAct.class, new Intent(app, IndexAct.class)).setup().get();
		// Drains what the home screen started on its own, so the next started activity is the one
		// the tile opened.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// what the home screen started by itself
		}
		home.findViewById(tile).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	static ListView list(android.app.Activity act) {
		return ((PullToRefreshListView) act.findViewById(R.id.flea_market_look_over_filter_list)).getRefreshableView();
	}

	@Test
	public void chatTileListsOnlyTheForumsChatTopics() {
		// The saved forum 9011 is the one the chat list is read for.
		ForumConfig.saveForum(app, 9011, 0, 0, 0, "深圳");
		post(9011, 21, "周末去梧桐山爬山", 1765000000000L, 1765000000000L);
		// A topic in another category, 26, which the chat list must leave out.
		post(9011, 26, "登山杖出售", 1765100000000L, 1765100000000L);
		TopicsListAct act = Robolectric.buildActivity(TopicsListAct.class, fromHome(R.id.fjtz_chat)).setup().get();
		assertTrue(waitFor(() -> !titles(list(act)).isEmpty()));
		assertEquals("[周末去梧桐山爬山]", titles(list(act)).toString());
		assertEquals("聊天说地", act.titleText.getText().toString());
		// The list request for forum 9011 asked for category 21.
		assertEquals("21", last("/sclub_listbymodel.aspx", "forumid", 9011).get("cid"));
	}

	@Test
	public void topicListActivtiyListsTheCategoryAroundThePosition() {
		Intent start = new Intent(app, TopicListActivtiy.class).putExtra("cid", 27).putExtra("forumid", 8646)
				.putExtra("lat", 22.54).putExtra("lon", 114.05).putExtra("title", "置换");
		TopicListActivtiy act = Robolectric.buildActivity(TopicListActivtiy.class, start).setup().get();
		assertTrue(waitFor(() -> !titles(list(act)).isEmpty()));
		assertEquals("[旧书换绿植]", titles(list(act)).toString());
		// The request carried the intent's longitude as lng.
		assertEquals("114.05", last("/sclub_listbymodel.aspx", "cid", 27).get("lng"));
	}

	@Test
	public void hotTopicsListMostRepliedAndReadFirst() {
		int before = StandInServer.get().requests("/bbs_listbytype.aspx").size();
		HotTopicAct act = Robolectric.buildActivity(HotTopicAct.class, fromHome(R.id.fjtz_Hot_topic)).setup().get();
		assertTrue(waitFor(() -> titles(list(act)).size() == 4));
		// The server's order is kept, from the bike transfer down to the book swap.
		assertEquals("[九成新山地自行车转让, 招聘周末兼职店员, 求购二手冰箱, 旧书换绿植]", titles(list(act)).toString());
		assertEquals("热门话题", act.titleText.getText().toString());
		assertEquals("2", StandInServer.get().requests("/bbs_listbytype.aspx").get(before).get("type"));
	}
}
