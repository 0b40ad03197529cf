/*
 * Drives the personal-centre activity MyselfAct under Robolectric and checks what it shows, which
 * screens its entries start, the sign-in reward dialog, log-out, its skip and unread-count
 * broadcasts, and how it treats another user's id. Each test first puts a user into LoginSession
 * through logIn, then builds the activity with setup() so it is created, started and resumed
 * before any view is touched. Starts are read back from the application shadow's queue of started
 * activities, and figures loaded after the screen opens are awaited with waitFor from AppTest. One
 * test writes a reply through ReplyApi before the screen opens, so its badge depends on that
 * earlier call.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.login.UpdateUserinfoActivity;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.ServiceConstants;
import com.solrano.message.message.MessageConversationList;
import com.solrano.sjgslib.api.ReplyApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre: the user's figures, its entries, sign-in, log-out and the broadcasts it listens to. */
public class MyselfActTest extends AppTest {

	/**
	 * The Robolectric application; its shadow records the activities started, the receivers
	 * registered and the broadcasts sent, which the assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Logs in the way a successful log-in does: the user kept in memory and saved. */
	static void logIn(int userid, String lxt, String nick) {
		BaseUserBean user = new BaseUserBean();
		user.userid = userid;
		user.lxt = lxt;
		user.nick = nick;
		// Both the static session and the saved copy are set, so code that reads either one sees
		// this user; other test classes call this method for the same reason.
		LoginSession.setUser(user);
		LoginSession.saveUser(RuntimeEnvironment.getApplication(), user);
	}


	/**
	 * Clicks the view and pops the oldest queued activity start, so a click that starts nothing
	 * gives null, which the avatar test relies on.
	 */
	private Intent tap(MyselfAct act, int id) {
		act.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void showsTheNickPointsAndRankOfTheLoggedInUser() {
		logIn(10002, "lxt10002", "福田老李");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class).setup().get();
		// Only the points are awaited because they arrive with the loaded figures; once they read
		// 80 for user 10002, the rank of 1 and the title are checked without waiting.
		assertTrue(waitFor(() -> "80".equals(text(act, R.id.phone_ace_keyongfen_id))));
		assertEquals("福田老李", text(act, R.id.phone_ace_name_id));
		assertEquals("10002", text(act, R.id.phone_ace_id_id));
		assertEquals("1", text(act, R.id.phone_ace_duanwei_id));
		assertEquals("职务:初级买家", text(act, R.id.id_zhiwei_tv));
	}

	@Test
	public void entriesOpenTheirScreens() {
		logIn(10001, "lxt10001", "深圳小王");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class).setup().get();
		// Each pair is an entry's view id and the index extra MyListAct must get: posts 0, replies
		// 1, favourites 3.
		int[][] lists = { { R.id.phone_ace_layout_my_fatie_id, 0 }, { R.id.phone_ace_layout_my_huitie_id, 1 },
				{ R.id.phone_ace_layout_my_shoucang_id, 3 } };
		for (int[] entry : lists) {
			Intent list = tap(act, entry[0]);
			assertEquals(MyListAct.class.getName(), list.getComponent().getClassName());
			assertEquals(entry[1], list.getIntExtra("index", -1));
			assertEquals(10001, list.getIntExtra("userid", 0));
			assertTrue(list.getBooleanExtra("ismyself", false));
		}
		assertEquals(MessageConversationList.class.getName(), tap(act, R.id.phone_ace_layout_my_xiaoxi_id).getComponent().getClassName());
		assertEquals(RelyMsgListActivity.class.getName(), tap(act, R.id.phone_ace_layout_my_rely_msg).getComponent().getClassName());
		assertEquals(SetupAct.class.getName(), tap(act, R.id.phone_ace_layout_set_up_id).getComponent().getClassName());
		assertEquals(UpdateUserinfoActivity.class.getName(), tap(act, R.id.phone_ace_layout_mine_id).getComponent().getClassName());
		// The space entry passes its page through the url extra, and the game entry must append
		// the logged-in user's lxt to its url.
		assertEquals("http://zone.example/zone/index.aspx?vs=1", tap(act, R.id.phone_ace_layout_my_kongjian_id).getStringExtra("url"));
		assertTrue(tap(act, R.id.phone_ace_layout_play_game_id).getStringExtra("url").contains("&lxt=lxt10001"));
	}

	@Test
	public void signInShowsTheRewardDetails() {
		logIn(10003, "lxt10003", "南山阿芳");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class).setup().get();
		// Sign-in sits on the view with the bottom share id; its dialog only appears once the
		// sign-in call has answered, hence the wait for a showing dialog.
		act.findViewById(R.id.include_bottom_btn_share_app).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView ok = dialog.findViewById(R.id.dialog_box_ok);
		assertEquals("查看详情", ok.getText().toString());
		ok.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(SignDetailAct.class.getName(), detail.getComponent().getClassName());

		// The detail screen is built from the exact intent the dialog started, so it gets the same
		// extras; populateItems lays out the rows so the child count equals the single reward row.
		SignDetailAct details = Robolectric.buildActivity(SignDetailAct.class, detail).setup().get();
		ListView list = details.findViewById(R.id.flea_list_registration_id);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("每日签到", text(details, R.id.flea_text_id_res_deatil_title));
		assertEquals("积分+5", text(details, R.id.flea_text_id_res_deatil_content));
	}

	@Test
	public void logOutEndsTheSession() {
		logIn(10001, "lxt10001", "深圳小王");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class).setup().get();
		// The quit button only opens a confirmation; its OK must finish the screen, clear the
		// saved session and reset the static userId to 0.
		act.findViewById(R.id.ace_set_up_btn_quit_id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_ok).performClick();
		assertTrue(act.isFinishing());
		assertFalse(new LoginSession(app).isLoggedIn());
		assertEquals(0, LoginSession.userId);
	}

	@Test
	public void skipBroadcastOpensADetailOrAProfileWhileTheScreenLives() {
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<MyselfAct> controller = Robolectric.buildActivity(MyselfAct.class).setup();
		// a device hands a receiver the activity that registered it
		BroadcastReceiver skip = skipReceiver();
		// The topic id travels as a string but must reach TradeDetailAct as the int 1003, so the
		// receiver parses it; type 2 instead opens MyselfOtherAct with friuserid as its userid.
		skip.onReceive(controller.get(), new Intent("SKIP_ACTIVITY").putExtra("type", 1).putExtra("topicid", "1003"));
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(TradeDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(1003, detail.getIntExtra("topicid", 0));
		skip.onReceive(controller.get(), new Intent("SKIP_ACTIVITY").putExtra("type", 2).putExtra("friuserid", "10003"));
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(MyselfOtherAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(10003, profile.getIntExtra("userid", 0));

		// After destroy no receiver with the SKIP_ACTIVITY action may stay registered.
		controller.pause().stop().destroy();
		assertNull(skipReceiver());
	}

	private BroadcastReceiver skipReceiver() {
		// Returns the first registered receiver whose filter lists SKIP_ACTIVITY, or null when
		// none is registered.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction("SKIP_ACTIVITY")) {
				return w.getBroadcastReceiver();
			}
		}
		return null;
	}

	@Test
	public void aNewReplyToMyTopicLightsTheReplyBadgeUntilTheTopicIsOpened() {
		logIn(10002, "lxt10002", "福田老李");
		// The reply is posted as user 10002 so that user 10001, logged in next, has a reply to be
		// told about.
		new ReplyApi(app).postReply(1001, 0, "还在吗", "", "", "", "", "", 0);
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<MyselfAct> controller = Robolectric.buildActivity(MyselfAct.class).setup();
		View badge = controller.get().findViewById(R.id.id_send_topic_relynum);
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE));
		TradeDetailActTest.open(1001);
		// Pausing and resuming runs onResume again, which must reload the count now that the topic
		// has been opened.
		controller.pause().resume();
		assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
	}

	@Test
	public void unreadCountsShowOnTheBadges() {
		logIn(10001, "lxt10001", "深圳小王");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class).setup().get();
		// the counts read when the screen opens come first
		assertTrue(waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> ServiceConstants.ACTION_UNREAD_COUNT.equals(i.getAction()))));
		// Lets the count broadcast sent on opening be handled first, so the test's own values are
		// the last to land.
		settle(50);
		// setPackage keeps the broadcast inside the app; first feeds the message badge and second
		// the reply badge, so 3 and 2 must show on those views.
		app.sendBroadcast(new Intent(ServiceConstants.ACTION_UNREAD_COUNT).setPackage(app.getPackageName())
				.putExtra("first", 3).putExtra("second", 2));
		settle(50);
		TextView replies = act.findViewById(R.id.id_my_relymsg_flg);
		TextView messages = act.findViewById(R.id.id_message_tips);
		assertEquals(View.VISIBLE, replies.getVisibility());
		assertEquals("2", replies.getText().toString());
		assertEquals(View.VISIBLE, messages.getVisibility());
		assertEquals("3", messages.getText().toString());

		act.findViewById(R.id.phone_ace_layout_my_xiaoxi_id).performClick();
		// Opening the messages hides their badge at once, with no wait.
		assertEquals(View.GONE, messages.getVisibility());
	}

	@Test
	public void anotherUsersAvatarDoesNotOpenTheProfileEditor() {
		logIn(10001, "lxt10001", "深圳小王");
		// An intent naming user 10003 shows that user, so tapping the avatar must start nothing;
		// with no extras the screen shows the logged-in user and the avatar opens the profile
		// editor.
		Intent other = new Intent(app, MyselfAct.class).putExtra("userid", 10003).putExtra("nick", "南山阿芳");
		MyselfAct act = Robolectric.buildActivity(MyselfAct.class, other).setup().get();
		assertNull(tap(act, R.id.phone_ace_pic_id));

		MyselfAct mine = Robolectric.buildActivity(MyselfAct.class).setup().get();
		assertEquals(UpdateUserinfoActivity.class.getName(), tap(mine, R.id.phone_ace_pic_id).getComponent().getClassName());
	}
}
