/*
 * Exercises IndexAct, the home screen, against the StandInServer. The tests cover the default city
 * and its weather, the one-time guide, and the area table filled for CityRegionContenActivity.
 * They also cover locating the city from CityInfoDao on later starts, applying a city picked on
 * CityChangeAct, the intents started by tiles and a swipe, the red-packet button, a silent update
 * check, and the upload of a saved crash log. tile() drains earlier started intents before each
 * click so opened() reads the one that click started, and last() returns an empty Request for a
 * path never called.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.service.CityInfoService;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.LoginAct;
import com.solrano.login.utils.LoginSession;
import com.solrano.standin.HomeEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its city, weather and areas, and the screens its tiles open. */
public class IndexActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunShowsShenzhenWithItsWeatherFromTheServer() {
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		assertEquals("深圳", text(home, R.id.new_market_ico_name));
		assertEquals("深圳本地信息", ((EditText) home.findViewById(R.id.fjtz_ind_ss_id)).getHint().toString());
		assertEquals(true, waitFor(() -> text(home, R.id.flea_market_city_weather).length() > 0));
		// The weather text is the condition, two spaces, then the low-to-high range.
		assertEquals("多云  28 ~ 22℃", text(home, R.id.flea_market_city_weather));
		// The weather request names the city by the same string shown as the city name.
		assertEquals("深圳", last("/telematics/v3/weather").get("location"));
	}

	@Test
	public void theFirstRunGuideGoesAtATouchForGood() {
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		View guide = home.findViewById(R.id.flea_market_index_layout);
		assertEquals(View.VISIBLE, guide.getVisibility());
		long t = SystemClock.uptimeMillis();
		// A single down event on the guide is enough; 500 ms later it is gone.
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
		advance(500);
		assertEquals(View.GONE, guide.getVisibility());
		// A new home screen in the same run still hides the guide, so the dismissal is stored
		// rather than held by the activity.
		IndexAct next = Robolectric.buildActivity(IndexAct.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.flea_market_index_layout).getVisibility());
	}

	@Test
	public void theForumsAreasFillTheAreaTable() {
		// cityRegionMap is static, so it is cleared first to see only what this start puts into
		// it.
		CityRegionContenActivity.cityRegionMap.clear();
		Robolectric.buildActivity(IndexAct.class).setup();
		// Seven entries: key 0 for 全部 plus areas 1 to 6.
		assertEquals(true, waitFor(() -> CityRegionContenActivity.cityRegionMap.size() == 7));
		assertEquals("全部", CityRegionContenActivity.cityRegionMap.get(0).cityRegion.areaname);
		assertEquals("福田区", CityRegionContenActivity.cityRegionMap.get(1).cityRegion.areaname);
		// the first four areas get the tabs 1 to 4, the others go to the list (-1)
		List<Integer> positions = new ArrayList<>();
		for (int areaid = 1; areaid <= 6; areaid++) {
			positions.add(CityRegionContenActivity.cityRegionMap.get(areaid).position);
		}
		// Sorting drops the order, so only the set of positions is checked, not which area holds
		// which tab.
		Collections.sort(positions);
		assertEquals(Arrays.asList(-1, -1, 1, 2, 3, 4), positions);
	}

	@Test
	public void laterStartsLocateTheCityInTheCityTable() {
		// Creating CityInfoService fills the city table. The wait holds until 深圳 can be found in
		// it.
		Robolectric.buildService(CityInfoService.class).create();
		assertEquals(true, waitFor(() -> new CityInfoDao(app).findByName("深圳") != null));
		// Saves forum 8645 first, so the located city must replace it.
		ForumConfig.saveForum(app, 8645, 124286, 23412, 130, "广州");
		// A full first start and teardown. Its weather requests are counted so the next start's
		// own request can be told apart.
		Robolectric.buildActivity(IndexAct.class).setup().pause().stop().destroy();
		int weathers = StandInServer.get().requests("/telematics/v3/weather").size();

		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		// The second start stores 深圳市 and 福田区 in prefs and switches the forum back to 8646.
		assertEquals(true, waitFor(() -> "深圳市".equals(PrefUtil.getString(app, "city", ""))));
		assertEquals("福田区", PrefUtil.getString(app, "district", ""));
		assertEquals("深圳", text(home, R.id.new_market_ico_name));
		assertEquals(8646, ForumConfig.getForumId(app));
		assertEquals(true, waitFor(() -> StandInServer.get().requests("/telematics/v3/weather").size() > weathers));
		assertEquals("深圳", last("/telematics/v3/weather").get("location"));
		home.findViewById(R.id.to_citychange_layout_id).performClick();
		// The city-change tile passes the located city on as cityname.
		assertEquals("深圳", shadowOf(home).getNextStartedActivity().getStringExtra("cityname"));
	}

	@Test
	public void aCityChosenOnTheCityScreenIsAppliedWithItsWeatherAndAreas() {
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		home.findViewById(R.id.to_citychange_layout_id).performClick();
		ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CityChangeAct.class.getName(), open.intent.getComponent().getClassName());
		Robolectric.buildActivity(CityChangeAct.class, open.intent).setup();

		Intent chosen = new Intent().putExtra("forumname", "广州").putExtra("forumid", 8645).putExtra("ztid1", 124286)
				.putExtra("ztid2", 23412).putExtra("busid", 130);
		// Returns CityChangeAct's answer as result 20 with the chosen forum's extras. The checks
		// right after it need no wait.
		shadowOf(home).receiveResult(open.intent, 20, chosen);
		assertEquals("广州", text(home, R.id.new_market_ico_name));
		assertEquals("广州本地信息", ((EditText) home.findViewById(R.id.fjtz_ind_ss_id)).getHint().toString());
		assertEquals(8645, ForumConfig.getForumId(home));
		assertEquals(true, waitFor(() -> "晴  30 ~ 21℃".equals(text(home, R.id.flea_market_city_weather))));
		// The areas of forum 8645 replace the old table: key 11 appears and area 1 is gone.
		assertEquals(true, waitFor(() -> CityRegionContenActivity.cityRegionMap.get(11) != null));
		assertEquals(null, CityRegionContenActivity.cityRegionMap.get(1));
		home.findViewById(R.id.fjtz_btn_to_forum).performClick();
		// The forum tile's title is the city name followed by 跳蚤.
		assertEquals("广州跳蚤", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void eachTileOpensItsScreenForTheCurrentForum() {
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		Intent open = tile(home, R.id.fjtz_btn_to_forum, TradelistAct.class);
		assertEquals(8646, open.getIntExtra("forumid", 0));
		assertEquals("深圳跳蚤", open.getStringExtra("title"));
		// The forum tile leaves orderby unset, so the -1 default comes back. The next tile sends
		// 2.
		assertEquals(-1, open.getIntExtra("orderby", -1));
		assertEquals(2, tile(home, R.id.fjtz_qyjy_jyfx_btn, TradelistAct.class).getIntExtra("orderby", 0));
		tile(home, R.id.fjtz_trade_all, TradeAllAct.class);
		open = tile(home, R.id.fjtz_chat, TopicsListAct.class);
		assertEquals(21, open.getIntExtra("cid", 0));
		assertEquals("聊天说地", open.getStringExtra("title"));
		assertEquals(8646, open.getIntExtra("forumid", 0));
		tile(home, R.id.fjtz_qyjy_nsjy_btn, JobAllAct.class);
		assertEquals(8646, tile(home, R.id.fjtz_qyjy_syxc_btn, ZtListAct.class).getIntExtra("forumid", 0));
		open = tile(home, R.id.fjtz_Hot_topic, HotTopicAct.class);
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals("热门话题", open.getStringExtra("title"));
		open = tile(home, R.id.fjtz_send_new_topic, PublishAct.class);
		assertEquals(5, open.getIntExtra("from", 0));
		assertEquals(8646, open.getIntExtra("forumid", 0));
		tile(home, R.id.fjtz_ind_ss_id, SearchIndexAct.class);
		assertEquals("http://c.fleasite.example/page/index.php", tile(home, R.id.fjtz_bus_query, WebViewAct.class).getStringExtra("url"));

		// a right-to-left swipe over the page opens the forum list too
		long t = SystemClock.uptimeMillis();
		// A down at x 400 and an up at x 100, 100 ms apart and nearly level, act as a
		// right-to-left swipe.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 320, 0));
		assertEquals("深圳跳蚤", opened(home, TradelistAct.class).getStringExtra("title"));
	}

	@Test
	public void theRedPacketButtonShowsWhileTheEventIsOnAndAsksForLogIn() {
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		View button = home.findViewById(R.id.flea_market_hongbao_btn_id);
		// Waits for the button to become visible before clicking it.
		assertEquals(true, waitFor(() -> button.getVisibility() == View.VISIBLE));
		button.performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// While logged out, LoginAct is the only screen the click starts.
		assertNull(shadowOf(home).getNextStartedActivity());

		logIn(10001, "lxt10001");
		button.performClick();
		assertEquals("春节红包", opened(home, BonusMainAct.class).getStringExtra("title"));
	}

	@Test
	public void theStartChecksSilentlyForANewerVersion() {
		// With latestVersion 2 the server offers an update, and needCheckUpdate enables the check.
		// finally resets the version so later tests see 1 again.
		HomeEndpoints.latestVersion = 2;
		BaseApplication.needCheckUpdate = true;
		try {
			Robolectric.buildActivity(IndexAct.class).setup();
			assertEquals(true, waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
			TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.lg_dialog_title);
			assertEquals("版本更新", title.getText().toString());
			StandInServer.Request check = last("/update.aspx");
			// The check sends flag 0 and the app's own version code.
			assertEquals("0", check.get("flag"));
			assertEquals(String.valueOf(CommonUtils.getVersionCode(app)), check.get("version"));
			// a second home screen in the same run does not check again
			int checks = StandInServer.get().requests("/update.aspx").size();
			Robolectric.buildActivity(IndexAct.class).setup();
			// settle(500) gives a repeated check time to show up in the count.
			settle(500);
			assertEquals(checks, StandInServer.get().requests("/update.aspx").size());
		} finally {
			HomeEndpoints.latestVersion = 1;
		}
	}

	@Test
	public void aCrashLogIsUploadedAtTheNextStartAndThenDeleted() {
		// Calling the handler directly writes solrano_error.log into the app data dir, and the
		// test thread carries on.
		CrashHandler.getInstance(app).uncaughtException(Thread.currentThread(), new IllegalStateException("列表加载失败"));
		File log = new File(CommonUtils.getAppDataDir(app), "solrano_error.log");
		assertEquals(true, log.exists());
		Robolectric.buildActivity(IndexAct.class).setup();
		// The next home start uploads the log to /adderror.aspx with the exception message in the
		// body, then deletes the file.
		assertEquals(true, waitFor(() -> !log.exists()));
		assertEquals(true, new String(last("/adderror.aspx").body, StandardCharsets.UTF_8).contains("列表加载失败"));
	}

	/**
	 * Logs in by launching LodingActivity with userid and lxt, then waits until LoginSession
	 * reports a log-in.
	 */
	static void logIn(int userid, String lxt) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LodingActivity.class).putExtra("userid", userid).putExtra("lxt", lxt);
		Robolectric.buildActivity(LodingActivity.class, intent).setup();
		assertEquals(true, waitFor(() -> new LoginSession(app).isLoggedIn()));
	}

	/** Clicks a view of the home screen and builds the screen it starts. */
	private static Intent tile(IndexAct home, int id, Class<? extends Activity> screen) {
		// The empty loop drains intents started earlier, so opened() reads the one this click
		// starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		home.findViewById(id).performClick();
		return opened(home, screen);
	}

	/**
	 * Fails with the screen's name if nothing was started and checks the target class. It then
	 * builds that screen so its start-up code runs too.
	 */
	private static Intent opened(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " not started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(screen, intent).setup();
		return intent;
	}


	private static StandInServer.Request last(String path) {
		List<StandInServer.Request> list = StandInServer.get().requests(path);
		// Returns an empty Request when the path was never called, so callers never index an empty
		// list.
		return list.isEmpty() ? new StandInServer.Request() : list.get(list.size() - 1);
	}
}
