/*
 * Covers the forum list, its filter and search screens, and holds static helpers that other test
 * classes import. post seeds a topic into Store, last finds the newest request for a parameter
 * value, titles reads each row's title through the adapter, and scrollToEnd makes a list load its
 * next page. Tests build a screen from an intent with forumid and optionally orderby, wait for an
 * expected title count, and then check the order and the p or orders parameter sent to
 * /sclub_listbymodel.aspx.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradelistActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Adds a topic of a forum to the stand-in, as if it had been posted. */
	static void post(int forumid, int cid, String title, long credate, long rlydate) {
		// Every seeded topic has the same nick and uses its title as descrip, so tests tell topics
		// apart by title alone.
		JsonObject t = new JsonObject();
		t.addProperty("forumid", forumid);
		t.addProperty("cid", cid);
		t.addProperty("title", title);
		t.addProperty("nick", "深圳小王");
		t.addProperty("descrip", title);
		t.addProperty("credate", credate);
		t.addProperty("rlydate", rlydate);
		Store.add("topics", "topicid", t);
	}

	/** The last request for a path whose parameter has the value. */
	static StandInServer.Request last(String path, String name, Object value) {
		// Keeps every match and returns the last one, or null when none match, so a request that
		// was never sent surfaces as an exception in callers that call get on the result.
		List<StandInServer.Request> found = new ArrayList<>();
		for (StandInServer.Request r : StandInServer.get().requests(path)) {
			// Both sides are compared as strings, so the int 9022 matches the parameter text
			// "9022"; every request on the path must carry the parameter, or get returns null
			// here.
			if (r.get(name).equals(String.valueOf(value))) {
				found.add(r);
			}
		}
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** The titles the list's rows show, top to bottom. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// With no adapter yet the loop does not run, so a list that is still loading gives an
		// empty result.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Rows are built from the adapter rather than read from laid-out children, so rows
			// that are off screen count too; rows without the title view are skipped.
			View row = adapter.getView(i, null, list);
			TextView title = row.findViewById(R.id.market_goods_description);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/** Scrolls the list to its last row and lets it come to rest there, as a user's fling does. */
	static void scrollToEnd(ListView list) {
		int last = list.getCount() - 1;
		// Steps back past disabled positions, such as a footer, so the selection lands on the last
		// item; with one item or none, it stops at 0 or below.
		while (last > 0 && !list.getAdapter().isEnabled(last)) {
			last--;
		}
		list.setSelection(last);
		// An exact measure and layout at the current size makes the list apply the new selection,
		// so its last visible position is now the end.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The idle scroll state is what a real fling ends with, and calling the list's own
		// listener with it here starts the next-page load that the tests wait for.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void forumListShowsItsTopicsNewestFirstAndPagesOnScroll() {
		// Sixteen topics with dates rising 1000 ms per i. The first page holds 15, newest first
		// (16 down to 2), and scrolling adds topic 1 as page 2.
		for (int i = 1; i <= 16; i++) {
			post(9001, 26, "闲置物品" + i, 1765000000000L + i * 1000, 1765000000000L + i * 1000);
		}
		Intent start = new Intent(app, TradelistAct.class).putExtra("forumid", 9001).putExtra("title", "深圳跳蚤").putExtra("orderby", 2);
		TradelistAct act = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertTrue(waitFor(() -> titles(list).size() == 15));
		assertEquals("闲置物品16", titles(list).get(0));
		assertEquals("闲置物品2", titles(list).get(14));

		scrollToEnd(list);
		assertTrue(waitFor(() -> titles(list).size() == 16));
		assertEquals("闲置物品1", titles(list).get(15));
		assertEquals("2", last("/sclub_listbymodel.aspx", "forumid", 9001).get("p"));
	}

	@Test
	public void firstPageIsCachedAndShownWhenOffline() {
		post(9004, 26, "二手电饭煲", 1765000000000L, 1765000000000L);
		Intent start = new Intent(app, TradelistAct.class).putExtra("forumid", 9004);
		TradelistAct online = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		ListView onlineList = ((PullToRefreshListView) online.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertTrue(waitFor(() -> titles(onlineList).size() == 1));

		// Clearing the active network makes the second screen offline. After the settle, its one
		// title can come only from the page the first screen cached.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TradelistAct offline = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		settle(300);
		ListView offlineList = ((PullToRefreshListView) offline.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertEquals("[二手电饭煲]", titles(offlineList).toString());
	}

	@Test
	public void orderPassedInSortsByLastReplyAndPullToRefreshShowsANewTopic() {
		// 旧沙发 is older by credate but has the latest rlydate, so with orderby 1 it ranks first.
		// The new topic's rlydate, 1765200000000, places it between 1765900000000 and
		// 1765100000000.
		post(9002, 26, "旧沙发", 1765000000000L, 1765900000000L);
		post(9002, 25, "求购书架", 1765100000000L, 1765100000000L);
		Intent start = new Intent(app, TradelistAct.class).putExtra("forumid", 9002).putExtra("orderby", 1);
		TradelistAct act = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		PullToRefreshListView pull = act.findViewById(R.id.activity_vicinity_list);
		ListView list = pull.getRefreshableView();
		assertTrue(waitFor(() -> titles(list).size() == 2));
		assertEquals("[旧沙发, 求购书架]", titles(list).toString());

		post(9002, 27, "台灯换绿植", 1765200000000L, 1765200000000L);
		pullDown(pull);
		assertTrue(waitFor(() -> titles(list).size() == 3));
		assertEquals("[旧沙发, 台灯换绿植, 求购书架]", titles(list).toString());
		// The orderby extra reaches the server as orders=1 on the refresh request.
		assertEquals("1", last("/sclub_listbymodel.aspx", "forumid", 9002).get("orders"));
	}

	/**
	 * The 480dp-wide qualifier fixes the width, so the filter button can be checked to lie fully
	 * inside the screen.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void buttonsOpenFilterPublishMyselfAndTheOutboxBadge() {
		Intent start = new Intent(app, TradelistAct.class).putExtra("forumid", 9003).putExtra("title", "深圳跳蚤");
		TradelistAct act = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		View filter = act.findViewById(R.id.head_btn_filter_id);
		int[] at = new int[2];
		filter.getLocationInWindow(at);
		assertTrue("筛选 at x=" + at[0], filter.getWidth() > 0 && at[0] >= 0 && at[0] + filter.getWidth() <= 480);
		filter.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeFilterAct.class.getName(), next.getComponent().getClassName());
		assertEquals(9003, next.getIntExtra("forumid", 0));
		act.findViewById(R.id.include_bottom_btn_release).performClick();
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(PublishAct.class.getName(), next.getComponent().getClassName());
		assertEquals(9003, next.getIntExtra("forumid", 0));
		act.findViewById(R.id.include_bottom_btn_mine).performClick();
		assertEquals(MyselfAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		TextView badge = act.findViewById(R.id.phone_ace_text_post_number_id);
		// The broadcast carries an outbox size of 2, which the badge must become visible to show;
		// the badge area then opens SendingActivity.
		app.sendBroadcast(new Intent("com.solrano.action.broad.sendsize.yy").putExtra("size", 2));
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));
		act.findViewById(R.id.phone_ace_layou_post_pr_id).performClick();
		assertEquals(SendingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void filterByTypeOrCategoryNarrowsTheListAndAnOrderReopensTheForumList() {
		// The filter screen gets -1 for both coordinates, and its sell entry opens
		// TradelistSearchAct with cid 26.
		Intent start = new Intent(app, TradeFilterAct.class).putExtra("forumid", 8646).putExtra("lon", -1d).putExtra("lat", -1d);
		TradeFilterAct filter = Robolectric.buildActivity(TradeFilterAct.class, start).setup().get();
		filter.findViewById(R.id.flea_market_filter_to_sell_id).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(26, next.getIntExtra("cid", 0));
		TradelistSearchAct sell = Robolectric.buildActivity(TradelistSearchAct.class, next).setup().get();
		ListView sellList = ((PullToRefreshListView) sell.findViewById(R.id.flea_market_look_over_filter_list)).getRefreshableView();
		assertTrue(waitFor(() -> !titles(sellList).isEmpty()));
		assertEquals("[九成新山地自行车转让]", titles(sellList).toString());

		filter.findViewById(R.id.flea_market_filter_to_type_id).performClick();
		next = shadowOf(app).getNextStartedActivity();
		CategoryAct categories = Robolectric.buildActivity(CategoryAct.class, next).setup().get();
		ListView categoryList = categories.findViewById(R.id.flea_market_goods_classification_list);
		// Six category rows are awaited. Row 1's button reads 家用电器 and opens the search list with
		// categoryid 2.
		assertTrue(waitFor(() -> categoryList.getAdapter() != null && categoryList.getAdapter().getCount() == 6));
		Button appliances = categoryList.getAdapter().getView(1, null, categoryList).findViewById(R.id.flea_market_goods_type);
		assertEquals("家用电器", appliances.getText().toString());
		appliances.performClick();
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("categoryid", 0));
		TradelistSearchAct appliancesAct = Robolectric.buildActivity(TradelistSearchAct.class, next).setup().get();
		ListView appliancesList = ((PullToRefreshListView) appliancesAct.findViewById(R.id.flea_market_look_over_filter_list)).getRefreshableView();
		assertTrue(waitFor(() -> !titles(appliancesList).isEmpty()));
		assertEquals("[求购二手冰箱]", titles(appliancesList).toString());

		// Choosing an order does not open a search list; it reopens TradelistAct for the same
		// forum with orderby 1.
		filter.findViewById(R.id.flea_market_order_by_rlytime).performClick();
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(TradelistAct.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("orderby", 0));
		assertEquals(8646, next.getIntExtra("forumid", 0));
	}

	@Test
	public void searchListWithoutAPositionTakesAFixAndListsTheNearestFirst() {
		// Counted first, so this screen's request is the one at index before, however many earlier
		// tests sent.
		int before = StandInServer.get().requests("/sclub_listbymodel.aspx").size();
		// No position extras are passed, so the screen has to take its own fix; the request below
		// must carry that fix's district and longitude.
		TradelistSearchAct act = Robolectric.buildActivity(TradelistSearchAct.class, new Intent(app, TradelistSearchAct.class)).setup().get();
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertTrue(waitFor(() -> titles(list).size() >= 4));
		// Only the first four rows are compared, so further rows after them do not affect the
		// check.
		assertEquals("[九成新山地自行车转让, 旧书换绿植, 招聘周末兼职店员, 求购二手冰箱]", titles(list).subList(0, 4).toString());
		StandInServer.Request request = StandInServer.get().requests("/sclub_listbymodel.aspx").get(before);
		assertEquals("福田区", request.get("district"));
		assertEquals("114.057868", request.get("lng"));
	}
}
