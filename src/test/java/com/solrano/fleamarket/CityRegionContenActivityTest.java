/*
 * Drives CityRegionContenActivity under Robolectric. Each test first starts the home screen twice
 * so the area table is filled, then builds the area screen and reads its five tab labels and the
 * topic titles shown by each tab's TopicListFragment list. Expected titles come from the Store's
 * topics of forum 8646, and the StandInServer request log shows which areas were fetched. The
 * tests cover per-area tabs, an area picked on CityRegionActivity taking the second tab,
 * pull-to-refresh listing a newer topic, and a stale cached first page being replaced.
 */
package com.solrano.fleamarket;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.fragment.TopicListFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityRegionContenActivityTest extends AppTest {

	/**
	 * The five tab label views, left to right. tabs() reads them in this order, and clicking
	 * TABS[i] shows fragment page i (tv_five shows page 4 below).
	 */
	private static final int[] TABS = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five};

	/**
	 * The home screen fills the tab table from the forum's areas; from its second start on it reads
	 * them from its area cache (newest row first). The screen is then opened by its intent.
	 */
	private static CityRegionContenActivity open() {
		// Loops twice and waits on areaList each time, so the second start has finished its load
		// before the area screen is built.
		for (int start = 0; start < 2; start++) {
			IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
			assertTrue(waitFor(() -> home.areaList != null));
		}
		return Robolectric.buildActivity(CityRegionContenActivity.class).setup().get();
	}

	private static String tabs(CityRegionContenActivity act) {
		StringBuilder names = new StringBuilder();
		for (int tab : TABS) {
			// Joins the labels with spaces and trims the trailing one, so five labels give "a b c
			// d e".
			names.append(((TextView) act.findViewById(tab)).getText()).append(' ');
		}
		return names.toString().trim();
	}

	private static PullToRefreshListView list(CityRegionContenActivity act, int page) {
		// The page index is the fragment's position in act.fragments. The fragment must already
		// have its view, so this is only called after setup().
		return ((TopicListFragment) act.fragments.get(page)).getView().findViewById(R.id.lay1_listview);
	}

	private static List<String> titles(CityRegionContenActivity act, int page) {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = list(act, page).getRefreshableView().getAdapter();
		// A null adapter, before the first load, yields an empty list. Items that are not
		// TopicBean are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof TopicBean) {
				titles.add(((TopicBean) adapter.getItem(i)).title);
			}
		}
		return titles;
	}

	/** The titles of the topics the stand-in holds for an area of Shenzhen (0: all areas). */
	private static Set<String> held(int areaid) {
		Set<String> titles = new HashSet<>();
		for (JsonObject t : Store.where("topics", "forumid", 8646)) {
			// && binds tighter than ||. Area 0 therefore takes every topic of the forum, and any
			// other area needs an areaid field equal to it. A topic without areaid counts only
			// under 0.
			if (areaid == 0 || t.has("areaid") && t.get("areaid").getAsInt() == areaid) {
				titles.add(t.get("title").getAsString());
			}
		}
		return titles;
	}

	private static int requestsForArea(int areaid) {
		int n = 0;
		for (StandInServer.Request r : StandInServer.get().requests("/bbs_listbytype.aspx")) {
			// Counts list requests for forum 8646 and this area. A request without areaid reads as
			// -1, so it never matches an area that is asked for.
			n += r.getInt("areaid", -1) == areaid && r.getInt("forumid", 0) == 8646 ? 1 : 0;
		}
		return n;
	}

	/** Opens the area picker from the screen, checks which area it marks, picks one by name and hands the result back. */
	private static void pickArea(CityRegionContenActivity act, String name, String marked) {
		act.findViewById(R.id.layout_skip).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		CityRegionActivity grid = Robolectric.buildActivity(CityRegionActivity.class, pick.intent).setup().get();
		// Waits until the picker grid has laid out seven area buttons before reading them.
		assertTrue(waitFor(() -> grid.gridView.getChildCount() == 7));
		Button chosen = null;
		for (int i = 0; i < grid.gridView.getChildCount(); i++) {
			Button area = grid.gridView.getChildAt(i).findViewById(R.id.city_btn);
			// A button must be selected exactly when its text equals marked. The button's text is
			// the failure message, so a wrong mark names its area.
			assertEquals(area.getText().toString(), marked.contentEquals(area.getText()), area.isSelected());
			// Keeps the last button whose text equals name. If none matches, chosen stays null.
			chosen = name.contentEquals(area.getText()) ? area : chosen;
		}
		chosen.performClick();
		assertEquals(20, shadowOf(grid).getResultCode());
		assertTrue(grid.isFinishing());
		// Delivers the grid's result intent to the area screen under the original request, with
		// the code 20 checked above.
		shadowOf(act).receiveResult(pick.intent, 20, shadowOf(grid).getResultIntent());
	}

	@Test
	public void eachAreaTabListsTheTopicsOfItsArea() {
		CityRegionContenActivity act = open();
		assertEquals("全部 龙华区 龙岗区 宝安区 罗湖区", tabs(act));
		// Compares as sets, so row order does not matter. The wait holds until the first tab lists
		// every topic held for the forum.
		assertTrue(waitFor(() -> new HashSet<>(titles(act, 0)).equals(held(0))));

		act.findViewById(R.id.tv_five).performClick();
		assertTrue(waitFor(() -> !titles(act, 4).isEmpty()));
		assertEquals(held(3), new HashSet<>(titles(act, 4)));
		// At least one list request for area 3 must have been sent for the fifth tab.
		assertTrue(requestsForArea(3) > 0);
	}

	@Test
	public void aPickedAreaTakesTheSecondTabAndAMovedTabShowsItsCachedFirstPage() {
		CityRegionContenActivity act = open();
		pickArea(act, "福田区", "全部");
		// The picked area is inserted as the second tab and the others shift right. The last tab's
		// area drops off.
		assertEquals("全部 福田区 龙华区 龙岗区 宝安区", tabs(act));
		// The pager moves to page 1, the tab that was just filled.
		assertEquals(1, act.viewPager.getCurrentItem());
		assertTrue(waitFor(() -> new HashSet<>(titles(act, 1)).equals(held(1))));

		// The picker now marks 福田区, the area picked before.
		pickArea(act, "南山区", "福田区");
		assertEquals("全部 南山区 福田区 龙华区 龙岗区", tabs(act));
		assertTrue(waitFor(() -> new HashSet<>(titles(act, 1)).equals(held(2))));
		// Takes the count of area-1 requests before 福田区, now on the third tab, is opened. An
		// unchanged count after the click shows its first page was shown without a new request.
		int asked = requestsForArea(1);
		act.findViewById(R.id.tv_three).performClick();
		assertTrue(waitFor(() -> new HashSet<>(titles(act, 2)).equals(held(1))));
		assertEquals(asked, requestsForArea(1));
	}

	@Test
	public void pullToRefreshListsATopicPostedSince() {
		CityRegionContenActivity act = open();
		assertTrue(waitFor(() -> !titles(act, 0).isEmpty()));
		// Copies an existing topic so the new one keeps every field a row reads. It then gets a
		// new title, area 6, and a credate one past the newest of all topics.
		JsonObject topic = Store.find("topics", "topicid", 1001).deepCopy();
		long newest = 0;
		for (JsonObject t : Store.all("topics")) {
			newest = Math.max(newest, t.get("credate").getAsLong());
		}
		topic.addProperty("title", "龙华二手电脑桌");
		topic.addProperty("areaid", 6);
		topic.addProperty("credate", newest + 1);
		Store.add("topics", "topicid", topic);

		PullToRefreshListView pull = list(act, 0);
		long t = SystemClock.uptimeMillis();
		// One down, moves from y 40 to 600 in steps of 20, then an up: a long downward drag over
		// the list that starts its refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 600; y += 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		assertTrue(waitFor(() -> titles(act, 0).contains("龙华二手电脑桌")));
		// The new topic has the highest credate, so it must be the first row.
		assertEquals("龙华二手电脑桌", titles(act, 0).get(0));
	}

	@Test
	public void aStaleCachedFirstPageGivesWayToTheServersTopics() {
		TopicBean old = new TopicBean();
		old.title = "旧缓存帖";
		TopicListPageBean stale = new TopicListPageBean();
		stale.topiclist = new ArrayList<>(List.of(old));
		stale.total = 1;
		// Writes a one-topic first page into ObjectCache under forum 8646 and "chat_forum" before
		// the screen opens.
		ObjectCache.getInstance().writeCache(RuntimeEnvironment.getApplication(), 8646, "chat_forum", stale);
		CityRegionContenActivity act = open();
		// The wait's result is not asserted here. The assertion below then reports a difference if
		// the server's topics never replaced the cached one.
		waitFor(() -> new HashSet<>(titles(act, 0)).equals(held(0)));
		assertEquals(held(0), new HashSet<>(titles(act, 0)));
	}
}
