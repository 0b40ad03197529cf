/*
 * Robolectric tests of the personal menu on IndexAct. Each test logs an account in through
 * LodingActivity with the logIn helper, which waits until LoginSession reports a session. It then
 * builds IndexAct and takes the root view of the fragment in menu_frame. From there it clicks
 * entries and checks visibilities, texts, started intents, Store records, dialogs and toasts. The
 * open helper clears intents left queued, clicks, then checks and builds the screen that was
 * started. Background results are polled with waitFor and settle from AppTest, whose setup logs
 * out before every test.
 */
package com.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.IndexAct;
import com.solrano.fleamarket.LodingActivity;
import com.solrano.fleamarket.MyListAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.RelyMsgListActivity;
import com.solrano.fleamarket.SetupAct;
import com.solrano.fleamarket.SignDetailAct;
import com.solrano.fleamarket.WebViewAct;
import com.solrano.fleamarket.bean.SignItemBean;
import com.solrano.login.LoginAct;
import com.solrano.login.UpdateUserinfoActivity;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.ServiceConstants;
import com.solrano.message.message.MessageConversationList;
import com.solrano.sjgslib.api.ReplyApi;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's sliding personal menu. */
public class PersonalCenterFragmentTest extends AppTest {

	/**
	 * Robolectric's application, used to send the unread broadcasts and to read LoginSession.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loggedOutTheMenuOffersLogIn() {
		// The controller is kept so the screen can later be paused and resumed.
		ActivityController<IndexAct> controller = Robolectric.buildActivity(IndexAct.class).setup();
		IndexAct home = controller.get();
		View menu = menu(home);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.phone_ace_layout_login_id).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.phone_ace_layout_user_info_id).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.ace_set_up_btn_quit_id).getVisibility());
		// While logged out, both the log-in row and the my-posts row must start LoginAct; open
		// asserts this for each click.
		open(home, menu, R.id.phone_ace_layout_login_id, LoginAct.class);
		open(home, menu, R.id.phone_ace_layout_my_fatie_id, LoginAct.class);
		// Each click above was consumed by open, so any further started screen would be one that
		// was not expected.
		assertNull(shadowOf(home).getNextStartedActivity());

		// back from the log-in, the menu shows the account
		logIn(10002, "lxt10002");
		// The pause and resume give the menu the lifecycle callbacks of returning from the log-in
		// screen, after the session was written by logIn.
		controller.pause().resume();
		// Polled, because the nickname appears only after the account's profile has been loaded in
		// the background.
		assertTrue(waitFor(() -> "福田老李".equals(text(menu, R.id.phone_ace_name_id))));
		assertEquals(View.GONE, menu.findViewById(R.id.phone_ace_layout_login_id).getVisibility());
	}

	@Test
	public void loggedInTheMenuShowsTheAccountWithItsPointsAndRank() {
		// The log-in comes before the screen is built, so the menu is created with a live session.
		logIn(10001, "lxt10001");
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		home.findViewById(R.id.flea_market_item_show).performClick();
		View menu = menu(home);
		assertTrue(waitFor(() -> "深圳小王".equals(text(menu, R.id.phone_ace_name_id))));
		assertEquals("10001", text(menu, R.id.phone_ace_id_id));
		// The points and rank texts are the figures the server holds for account 10001.
		assertEquals("120", text(menu, R.id.phone_ace_keyongfen_id));
		assertEquals("1", text(menu, R.id.phone_ace_duanwei_id));
		assertEquals(View.GONE, menu.findViewById(R.id.phone_ace_layout_login_id).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ace_set_up_btn_quit_id).getVisibility());
		// The avatar is fetched from StandInServer under a path named after the user id; the wait
		// passes once that request has arrived.
		assertTrue(waitFor(() -> !StandInServer.get().requests("/10001.png").isEmpty()));
	}

	@Test
	public void theMenuEntriesOpenTheirScreens() {
		logIn(10001, "lxt10001");
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		View menu = menu(home);
		// The my-posts row opens MyListAct at tab 0 for the logged-in user with ismyself set;
		// replies and favourites open the same screen at tabs 1 and 3.
		Intent list = open(home, menu, R.id.phone_ace_layout_my_fatie_id, MyListAct.class);
		assertEquals(0, list.getIntExtra("index", -1));
		assertEquals(10001, list.getIntExtra("userid", 0));
		assertTrue(list.getBooleanExtra("ismyself", false));
		assertEquals(1, open(home, menu, R.id.phone_ace_layout_my_huitie_id, MyListAct.class).getIntExtra("index", -1));
		assertEquals(3, open(home, menu, R.id.phone_ace_layout_my_shoucang_id, MyListAct.class).getIntExtra("index", -1));
		open(home, menu, R.id.phone_ace_layout_my_xiaoxi_id, MessageConversationList.class);
		open(home, menu, R.id.phone_ace_layout_my_rely_msg, RelyMsgListActivity.class);
		open(home, menu, R.id.phone_ace_layout_set_up_id, SetupAct.class);
		// The user-info row and the avatar both open UpdateUserinfoActivity.
		open(home, menu, R.id.phone_ace_layout_user_info_id, UpdateUserinfoActivity.class);
		open(home, menu, R.id.phone_ace_pic_id, UpdateUserinfoActivity.class);
		// Web entries all open WebViewAct with the address in the "url" extra; the last two are
		// checked by prefix or substring, since they carry per-session parts such as sid and the
		// account's lxt token.
		assertEquals("http://zone.portal.example/zone/index.aspx?vs=1",
				open(home, menu, R.id.phone_ace_layout_my_kongjian_id, WebViewAct.class).getStringExtra("url"));
		assertEquals("http://wap.portal.example/", open(home, menu, R.id.flea_set_up_swop_lexunhome, WebViewAct.class).getStringExtra("url"));
		assertTrue(open(home, menu, R.id.phone_ace_layout_zhengbi_id, WebViewAct.class).getStringExtra("url")
				.startsWith("http://g.portal.example/gamepage/gamezb.aspx?sid="));
		assertTrue(open(home, menu, R.id.phone_ace_layout_play_game_id, WebViewAct.class).getStringExtra("url")
				.contains("gamegg.aspx?sid=1&lxt=lxt10001&qd="));
	}

	@Test
	public void dailySignInRaisesThePointsOnceADayAndShowsItsDetails() {
		logIn(10003, "lxt10003");
		ActivityController<IndexAct> controller = Robolectric.buildActivity(IndexAct.class).setup();
		IndexAct home = controller.get();
		View menu = menu(home);
		// Account 10003 starts at 300 points, the baseline for the sign-in checks below.
		assertTrue(waitFor(() -> "300".equals(text(menu, R.id.phone_ace_keyongfen_id))));
		// In this menu the share-app button in the bottom bar is what triggers the sign-in.
		menu.findViewById(R.id.include_bottom_btn_share_app).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_tips).getRootView();
		assertEquals("签到成功，获得5积分", text(dialog, R.id.dialog_box_tips));
		// The stored account's stone field goes from 300 to 305, the 5 points the dialog
		// announces.
		assertEquals(305, Store.find("accounts", "userid", 10003).get("stone").getAsInt());

		((Button) dialog.findViewById(R.id.dialog_box_ok)).performClick();
		// With no menu, open clicks nothing and only takes the intent the dialog's OK button
		// started.
		Intent detail = open(home, null, 0, SignDetailAct.class);
		// The sign-in details travel as a Serializable list extra; its first item is the daily
		// sign-in entry.
		assertEquals("每日签到", ((List<SignItemBean>) detail.getSerializableExtra("signdetail")).get(0).title);
		// Resuming lets the menu reload the account and show the raised total.
		controller.pause().resume();
		assertTrue(waitFor(() -> "305".equals(text(menu, R.id.phone_ace_keyongfen_id))));

		// A second sign-in the same day only shows a toast, and the stored total stays at 305.
		menu.findViewById(R.id.include_bottom_btn_share_app).performClick();
		assertTrue(waitFor(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(305, Store.find("accounts", "userid", 10003).get("stone").getAsInt());
	}

	@Test
	public void logOutIsConfirmedAndThenTheMenuOffersLogIn() {
		logIn(10002, "lxt10002");
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		View menu = menu(home);
		// Quitting asks first; the session is cleared only when the dialog's OK button is pressed.
		menu.findViewById(R.id.ace_set_up_btn_quit_id).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_tips).getRootView();
		assertEquals("亲,确定要退出吗?", text(dialog, R.id.dialog_box_tips));
		((Button) dialog.findViewById(R.id.dialog_box_ok)).performClick();
		// After OK the menu switches straight back to the log-in row and empties the id text, with
		// no wait.
		assertEquals(false, new LoginSession(app).isLoggedIn());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.phone_ace_layout_login_id).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.phone_ace_layout_user_info_id).getVisibility());
		assertEquals("", text(menu, R.id.phone_ace_id_id));
	}

	@Test
	public void theUnreadCountsOfTheMessageModuleLightTheirBadges() {
		logIn(10001, "lxt10001");
		IndexAct home = Robolectric.buildActivity(IndexAct.class).setup().get();
		View menu = menu(home);
		// Lets the menu's start-up work run on the main looper before the badges are driven by
		// broadcasts.
		settle(500);
		View messages = menu.findViewById(R.id.id_message_tips);
		View replies = menu.findViewById(R.id.id_my_relymsg_flg);
		// The two counts drive the two badges separately: a zero first count hides only the
		// private-message badge.
		unread(3, 1);
		assertEquals(View.VISIBLE, messages.getVisibility());
		assertEquals(View.VISIBLE, replies.getVisibility());
		unread(0, 1);
		assertEquals(View.GONE, messages.getVisibility());
		assertEquals(View.VISIBLE, replies.getVisibility());
	}

	@Test
	public void aNewReplyToMyTopicLightsTheReplyBadge() {
		logIn(10001, "lxt10001");
		// Account 10001 replies to topic 1002; after account 10002 logs in, its menu is expected
		// to light the topic-reply count.
		new ReplyApi(app).postReply(1002, 0, "冰箱还在吗", "", "", "", "", "", 0);
		logIn(10002, "lxt10002");
		View menu = menu(Robolectric.buildActivity(IndexAct.class).setup().get());
		assertTrue(waitFor(() -> menu.findViewById(R.id.id_send_topic_relynum).getVisibility() == View.VISIBLE));
	}

	/** The broadcast the message module sends: unread private messages first, then unread notices. */
	private void unread(int first, int second) {
		// setPackage keeps the broadcast inside the app; settle then runs the main looper so the
		// receiver has handled it before the caller asserts.
		app.sendBroadcast(new Intent(ServiceConstants.ACTION_UNREAD_COUNT).setPackage(app.getPackageName())
				.putExtra("first", first).putExtra("second", second));
		settle(100);
	}

	/**
	 * The menu is the fragment placed in menu_frame, and every entry is looked up inside its root
	 * view.
	 */
	private static View menu(IndexAct home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
	}

	/** Clicks a view of the menu (none: only collects) and builds the screen that was started. */
	private static Intent open(Activity home, View menu, int id, Class<? extends Activity> screen) {
		// A null menu means nothing is clicked and the intent already queued is taken as the
		// result.
		if (menu != null) {
			// Discards intents left by earlier clicks, so the one read next is the one this click
			// started.
			while (shadowOf(home).getNextStartedActivity() != null) {
			}
			menu.findViewById(id).performClick();
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " not started", intent);
		// The started component must be exactly the expected class, compared by fully qualified
		// name.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the screen with the intent checks that it can start with the extras it was
		// given.
		Robolectric.buildActivity(screen, intent).setup();
		return intent;
	}


	/**
	 * Starts LodingActivity with the userid and lxt extras and waits up to 20 s for LoginSession
	 * to report a live session.
	 */
	private static void logIn(int userid, String lxt) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LodingActivity.class).putExtra("userid", userid).putExtra("lxt", lxt);
		Robolectric.buildActivity(LodingActivity.class, intent).setup();
		assertTrue(waitFor(() -> new LoginSession(app).isLoggedIn()));
	}
}
