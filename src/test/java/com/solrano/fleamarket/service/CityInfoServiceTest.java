/*
 * Robolectric tests of CityInfoService, which the tests see sending requests to
 * /sclubforumclient.aspx and filling the CityInfoDao table. A finished load shows up as a
 * broadcast with the update action and an update extra of 2, which announced() counts; full-page
 * loads are counted apart by pageRequests(). The second test starts the service several times on
 * the same database and preferences. How a later start behaves therefore depends on what the first
 * load left behind, including the timemonth value that the test overwrites.
 */
package com.solrano.fleamarket.service;

import android.app.Application;
import android.content.Intent;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.sjgslib.bean.CityInfoBean;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityInfoServiceTest extends AppTest {

	/**
	 * Counts every broadcast so far with this action and update extra 2. Earlier broadcasts stay
	 * in the list, so callers read the count before acting and then wait for it to rise.
	 */
	private static int announced() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			n += "com.luexun.fleamarket.updatebroadcast".equals(i.getAction()) && i.getIntExtra("update", 0) == 2 ? 1 : 0;
		}
		return n;
	}

	/** Requests for a whole page of the city list (the page-size-1 requests only ask for the total). */
	private static int pageRequests() {
		int n = 0;
		for (StandInServer.Request r : StandInServer.get().requests("/sclubforumclient.aspx")) {
			n += "50".equals(r.get("pagesize")) ? 1 : 0;
		}
		return n;
	}

	/** Starts the service as the application does and waits for its count check (message 3) or first load. */
	private static ServiceController<CityInfoService> start() {
		// The count is taken before the service is created, so the wait below reacts only to this
		// start's requests, whether the total-only query or a page load.
		int asked = StandInServer.get().requests("/sclubforumclient.aspx").size();
		ServiceController<CityInfoService> service = Robolectric.buildService(CityInfoService.class).create();
		assertTrue(waitFor(() -> StandInServer.get().requests("/sclubforumclient.aspx").size() > asked));
		// The extra settle time lets the service act on the reply, so any page load it starts is
		// already counted when the caller compares pageRequests().
		settle(300);
		return service;
	}

	@Test
	public void firstStartFillsTheCityTableByLetterAndAnnouncesIt() {
		Application app = RuntimeEnvironment.getApplication();
		int before = announced();
		Robolectric.buildService(CityInfoService.class).create();
		assertTrue(waitFor(() -> announced() > before));
		List<CityInfoBean> cities = new CityInfoDao(app).findAll();
		assertEquals(Store.all("cities").size(), cities.size());
		// The first row's name and the non-decreasing alphabet fields check letter order;
		// compareTo <= 0 lets neighbouring cities share a letter.
		assertEquals("北京", cities.get(0).forumname);
		for (int i = 1; i < cities.size(); i++) {
			assertTrue(cities.get(i - 1).alphabet.compareTo(cities.get(i).alphabet) <= 0);
		}
		assertEquals(8646, new CityInfoDao(app).findByName("深圳").forumid);
		// first_time reads 1 after the first full load; the default 0 is what an unset preference
		// returns.
		assertEquals(1, PrefUtil.getInt(app, "first_time", 0));
	}

	@Test
	public void aLaterStartLoadsAgainOnlyInAnotherMonthOrWhenAsked() {
		Application app = RuntimeEnvironment.getApplication();
		int before = announced();
		ServiceController<CityInfoService> first = Robolectric.buildService(CityInfoService.class).create();
		assertTrue(waitFor(() -> announced() > before));
		first.destroy();

		int pages = pageRequests();
		ServiceController<CityInfoService> sameMonth = start();
		// An equal count means no 50-row page was asked for in the same month.
		assertEquals(pages, pageRequests());

		// The cityupdate extra of 1 forces a reload even in the same month; the count must now
		// pass before + 1 because the first load already raised it once.
		app.sendBroadcast(new Intent("com.solrano.fleamarket.cityinfobroadcast").putExtra("cityupdate", 1));
		assertTrue(waitFor(() -> announced() > before + 1));
		sameMonth.destroy();

		// the month the table was loaded in lies ahead of the current one only across a year change
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// Example: in December MONTH is 11, so month is 12 and 12 % 12 + 1 stores 1; in March
		// month is 3 and 4 is stored. The stored month always differs from the current one, so the
		// start must load pages again.
		PrefUtil.putInt(app, "timemonth", month % 12 + 1);
		int pagesBefore = pageRequests();
		start();
		assertTrue(waitFor(() -> pageRequests() > pagesBefore));
	}
}
