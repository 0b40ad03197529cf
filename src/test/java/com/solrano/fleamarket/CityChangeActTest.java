/*
 * Tests the city picker and city search. syncCities runs CityInfoService and waits for the
 * broadcast announcing the filled table. The list's row count is the header rows plus one row per
 * stored city. One test picks a city through the side letter bar and hands the result to IndexAct.
 * Another chains CitySearchAct's result through CityChangeAct, and the last starts from an emptied
 * table.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.service.CityInfoService;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.view.SideBar;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityChangeActTest extends AppTest {

	/**
	 * Counts matching broadcasts of the whole run so far, since getBroadcastIntents keeps them
	 * all; callers compare against an earlier count rather than zero.
	 */
	private static int announced() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			n += "com.luexun.fleamarket.updatebroadcast".equals(i.getAction()) && i.getIntExtra("update", 0) == 2 ? 1 : 0;
		}
		return n;
	}

	/** The service the application starts fills the city table from the stand-in and announces it. */
	private static void syncCities() {
		int before = announced();
		// Only onCreate is run; the wait passes once one more announcement than before has been
		// sent.
		Robolectric.buildService(CityInfoService.class).create();
		assertTrue(waitFor(() -> announced() > before));
	}

	/**
	 * Reads a laid-out child, so the index counts from the first visible row, not from the top of
	 * the list.
	 */
	private static String row(ListView list, int child, int id) {
		return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
	}

	@Test
	public void aCityPickedByLetterComesBackToTheHomeScreen() {
		syncCities();
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		home.findViewById(R.id.to_citychange_layout_id).performClick();
		ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
		CityChangeAct cities = Robolectric.buildActivity(CityChangeAct.class, open.intent).setup().get();
		ListView list = cities.findViewById(R.id.city_change_listview);
		// The rows before the cities plus one per stored city; row 1 is the header of the
		// popular-cities block.
		assertEquals(1 + 10 + Store.all("cities").size(), list.getCount());
		assertEquals("热门城市", row(list, 1, R.id.city_head_show_id));

		SideBar sideBar = cities.findViewById(R.id.changecity_sedebar_id);
		// 7.5/27 of the bar height is the middle of the eighth of 27 equal bands; the touch there
		// is expected to jump to the G section.
		float g = sideBar.getHeight() * 7.5f / 27;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, g, 0));
		// The result of the poll is ignored; the assertions on the top row decide.
		waitFor(() -> list.getFirstVisiblePosition() > 10);
		assertEquals("G", row(list, 0, R.id.city_head_show_id));
		assertEquals("广州", row(list, 0, R.id.city_name_id));

		list.getChildAt(0).findViewById(R.id.city_name_id).performClick();
		assertTrue(cities.isFinishing());
		// The picker's result is handed to the home screen by hand, which then shows the city and
		// stores its forum id.
		shadowOf(home).receiveResult(open.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("广州", ((TextView) home.findViewById(R.id.new_market_ico_name)).getText().toString());
		// The new forum id must reach ForumConfig and appear as forumid in the latest area
		// request.
		assertEquals(8645, ForumConfig.getForumId(home));
		assertTrue(waitFor(() -> !StandInServer.get().requests("/sclubarea.aspx").isEmpty()
				&& "8645".equals(last(StandInServer.get().requests("/sclubarea.aspx")).get("forumid"))));
	}

	private static StandInServer.Request last(List<StandInServer.Request> requests) {
		return requests.get(requests.size() - 1);
	}

	@Test
	public void searchFindsCitiesByNameAndThePickLeavesTheCityScreen() {
		syncCities();
		CityChangeAct cities = Robolectric.buildActivity(CityChangeAct.class).setup().get();
		ListView list = cities.findViewById(R.id.city_change_listview);
		// The search entry sits in the list's first row.
		list.getChildAt(0).findViewById(R.id.flea_market_to_search_id).performClick();
		ShadowActivity.IntentForResult open = shadowOf(cities).getNextStartedActivityForResult();
		CitySearchAct search = Robolectric.buildActivity(CitySearchAct.class, open.intent).setup().get();
		((TextView) search.findViewById(R.id.city_search_id)).setText("州");
		ListView found = search.findViewById(R.id.city_search_listview_id);
		// The one-character query is expected to match three cities, in the order asserted below.
		waitFor(() -> found.getChildCount() == 3);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < found.getChildCount(); i++) {
			names.add(row(found, i, R.id.city_name_id));
		}
		assertEquals(Arrays.asList("广州", "杭州", "郑州"), names);

		found.getChildAt(2).findViewById(R.id.city_name_id).performClick();
		// The search screen returns code 50; delivering it to CityChangeAct makes that screen
		// finish with code 20 and pass the forum name and id on.
		assertEquals(50, shadowOf(search).getResultCode());
		shadowOf(cities).receiveResult(open.intent, 50, shadowOf(search).getResultIntent());
		assertEquals(20, shadowOf(cities).getResultCode());
		assertEquals("郑州", shadowOf(cities).getResultIntent().getStringExtra("forumname"));
		assertEquals(8564, shadowOf(cities).getResultIntent().getIntExtra("forumid", 0));
		assertTrue(cities.isFinishing());
	}

	@Test
	public void anEmptyTableAsksForTheCitiesAndTheListFillsWhenTheyArrive() {
		Application app = RuntimeEnvironment.getApplication();
		// Empties the city table so the screen opens with no rows.
		new CityInfoDao(app).clear();
		CityChangeAct cities = Robolectric.buildActivity(CityChangeAct.class).setup().get();
		ListView list = cities.findViewById(R.id.city_change_listview);
		assertEquals(0, list.getCount());
		Intent ask = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Keeps the last matching broadcast; if none was sent, ask stays null and the next
			// line fails the test.
			ask = "com.solrano.fleamarket.cityinfobroadcast".equals(i.getAction()) ? i : ask;
		}
		// cityupdate 1 is the request the screen sends for a city download.
		assertEquals(1, ask.getIntExtra("cityupdate", 0));

		syncCities();
		assertTrue(waitFor(() -> list.getCount() == 1 + 10 + Store.all("cities").size()));
		// After the sync the list fills with no new screen, and its first row's layout_item_one is
		// visible.
		assertTrue(list.getChildAt(0).findViewById(R.id.layout_item_one).getVisibility() == View.VISIBLE);
	}
}
