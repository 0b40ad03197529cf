/*
 * Drives the trade and job tab screens under Robolectric against StandInServer data. Each test
 * opens a screen with the home intent from fromHome, clicks a tab title and waits until that tab's
 * ListView holds the expected titles. The tab lists are read through static page lists on the
 * activities. Topics are seeded with post before the activity is built, so the first load can
 * return them.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.solrano.fleamarket.util.ForumConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.solrano.fleamarket.TopicsListActTest.fromHome;
import static com.solrano.fleamarket.TradelistActTest.last;
import static com.solrano.fleamarket.TradelistActTest.post;
import static com.solrano.fleamarket.TradelistActTest.scrollToEnd;
import static com.solrano.fleamarket.TradelistActTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TradeAllActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Index 0 is the all tab, and 1 to 3 follow the sell, buy and exchange titles in the order the
	 * first test clicks them; the list is the refreshable view inside the tab's pull-to-refresh
	 * wrapper.
	 */
	private static ListView page(int index) {
		return TradeAllAct.tradePages.get(index).refreshView.getRefreshableView();
	}

	@Test
	public void tabsListAllThenSellBuyAndExchangePosts() {
		TradeAllAct act = Robolectric.buildActivity(TradeAllAct.class, fromHome(R.id.fjtz_trade_all)).setup().get();
		// The four preset topics appear newest first; each later tab holds one topic, so those
		// waits only check for a non-empty list.
		assertTrue(waitFor(() -> titles(page(0)).size() == 4));
		assertEquals("[招聘周末兼职店员, 旧书换绿植, 求购二手冰箱, 九成新山地自行车转让]", titles(page(0)).toString());
		act.sellTitle.performClick();
		assertTrue(waitFor(() -> !titles(page(1)).isEmpty()));
		assertEquals("[九成新山地自行车转让]", titles(page(1)).toString());
		act.buyTitle.performClick();
		assertTrue(waitFor(() -> !titles(page(2)).isEmpty()));
		assertEquals("[求购二手冰箱]", titles(page(2)).toString());
		act.exchangeTitle.performClick();
		assertTrue(waitFor(() -> !titles(page(3)).isEmpty()));
		assertEquals("[旧书换绿植]", titles(page(3)).toString());
	}

	@Test
	public void aTabLoadsItsNextPageOnScrollAndStopsAfterTheLast() {
		// Forum 9022 is saved as the current forum, and the requests below carry it. Thirteen sell
		// topics are one more than the twelve of a first load, so they make exactly two pages.
		ForumConfig.saveForum(app, 9022, 0, 0, 0, "深圳");
		for (int i = 1; i <= 13; i++) {
			post(9022, 26, "出售旧物" + i, 1765000000000L + i * 1000, 1765000000000L + i * 1000);
		}
		TradeAllAct act = Robolectric.buildActivity(TradeAllAct.class, fromHome(R.id.fjtz_trade_all)).setup().get();
		act.sellTitle.performClick();
		assertTrue(waitFor(() -> titles(page(1)).size() == 12));
		scrollToEnd(page(1));
		assertTrue(waitFor(() -> titles(page(1)).size() == 13));
		// The oldest topic, i = 1, lands at index 12 once page two is appended.
		assertEquals("出售旧物1", titles(page(1)).get(12));
		assertEquals("2", last("/sclub_listbymodel.aspx", "forumid", 9022).get("p"));
		// A second scroll after the one-row last page must not request page 3, so after settling
		// the latest request for forum 9022 still carries p=2.
		scrollToEnd(page(1));
		settle(300);
		assertEquals("2", last("/sclub_listbymodel.aspx", "forumid", 9022).get("p"));
	}

	@Test
	public void jobPagerListsSeekersThenOffers() {
		ForumConfig.saveForum(app, 9021, 0, 0, 0, "深圳");
		// The category 37 post shows on the seekers page and the category 38 post on the offers
		// page, which the buy title selects.
		post(9021, 37, "求职：会计，五年经验", 1765000000000L, 1765000000000L);
		post(9021, 38, "招聘：快递员", 1765100000000L, 1765100000000L);
		JobAllAct act = Robolectric.buildActivity(JobAllAct.class, fromHome(R.id.fjtz_qyjy_nsjy_btn)).setup().get();
		ListView seekers = JobAllAct.pages.get(0).refreshView.getRefreshableView();
		ListView offers = JobAllAct.pages.get(1).refreshView.getRefreshableView();
		assertTrue(waitFor(() -> !titles(seekers).isEmpty()));
		assertEquals("[求职：会计，五年经验]", titles(seekers).toString());
		act.buyTitle.performClick();
		assertTrue(waitFor(() -> !titles(offers).isEmpty()));
		assertEquals("[招聘：快递员]", titles(offers).toString());
	}

	@Test
	public void reopenedJobScreenShowsANewerSeekerAboveTheCachedOne() {
		ForumConfig.saveForum(app, 9023, 0, 0, 0, "深圳");
		post(9023, 37, "求职：出纳，三年经验", 1765000000000L, 1765000000000L);
		Intent open = fromHome(R.id.fjtz_qyjy_nsjy_btn);
		ActivityController<JobAllAct> first = Robolectric.buildActivity(JobAllAct.class, open).setup();
		ListView before = JobAllAct.pages.get(0).refreshView.getRefreshableView();
		assertTrue(waitFor(() -> !titles(before).isEmpty()));
		// The reopened screen must return to this idle footer count, so its wait passes only once
		// its load has ended, not on cached rows alone.
		int idle = before.getFooterViewsCount(); // without the loading row
		// The first screen is destroyed before the newer post exists, so only the second screen's
		// fetch can show it above the older seeker.
		first.pause().stop().destroy();
		post(9023, 37, "求职：仓管，可夜班", 1765100000000L, 1765100000000L);
		Robolectric.buildActivity(JobAllAct.class, open).setup();
		ListView seekers = JobAllAct.pages.get(0).refreshView.getRefreshableView();
		assertTrue(waitFor(() -> seekers.getFooterViewsCount() == idle));
		assertEquals("[求职：仓管，可夜班, 求职：出纳，三年经验]", titles(seekers).toString());
	}
}
