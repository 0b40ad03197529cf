/*
 * Tests DefaultAct, which holds a TabHost with a "trade" tab and a "myself" tab, a publish button
 * and a message badge. tab() reads a tab's content intent, and the tests build that activity
 * themselves to run its start-up code. The tests cover a club tapped in ClubListAdapter leading
 * into the home screen and its list request, the log-in gate on the mine tab, and the badge set by
 * a broadcast. They also cover the badge lit and cleared by messages waiting in MessageEndpoints.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.adapter.ClubListAdapter;
import com.solrano.login.LoginAct;
import com.solrano.message.MessagePeer;
import com.solrano.sjgslib.bean.ClubBean;
import com.solrano.standin.MessageEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older two-tab home: 附近 (the forum list) and 我的, with the publish button and the unread badge. */
public class DefaultActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aClubTappedInTheSearchOpensItsListOnTheNearbyTab() {
		ClubBean club = new ClubBean();
		club.forumid = 8645;
		club.clubname = "广州";
		List<ClubBean> clubs = new ArrayList<>();
		clubs.add(club);
		Activity search = Robolectric.buildActivity(Activity.class).setup().get();
		ClubListAdapter adapter = new ClubListAdapter(search, null);
		adapter.setList(clubs);
		// Clicking the row's switch view makes the plain search activity start DefaultAct. The
		// shadow records the intent without running it.
		adapter.getView(0, null, null).findViewById(R.id.phone_ace_layout_switch_id).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(DefaultAct.class.getName(), open.getComponent().getClassName());

		DefaultAct home = Robolectric.buildActivity(DefaultAct.class, open).setup().get();
		Intent nearby = tab(home, "trade");
		assertEquals(TradelistAct.class.getName(), nearby.getComponent().getClassName());
		// orderby 2 and the club name as title are passed on to the trade tab's list.
		assertEquals(2, nearby.getIntExtra("orderby", 0));
		assertEquals("广州", nearby.getStringExtra("title"));
		Robolectric.buildActivity(TradelistAct.class, nearby).setup();
		// The list is known to use the club's forum once a /sclub_listbymodel.aspx request carries
		// forumid 8645. Request parameters are read as strings, hence "8645".
		assertTrue(waitFor(() -> StandInServer.get().requests("/sclub_listbymodel.aspx").stream().anyMatch(r -> "8645".equals(r.get("forumid")))));

		home.findViewById(R.id.include_bottom_btn_release).performClick();
		Intent publish = shadowOf(home).getNextStartedActivity();
		assertEquals(PublishAct.class.getName(), publish.getComponent().getClassName());
		// The publish intent carries from 1 and the club's forum id 8645.
		assertEquals(1, publish.getIntExtra("from", 0));
		assertEquals(8645, publish.getIntExtra("forumid", 0));
		Robolectric.buildActivity(PublishAct.class, publish).setup();
	}

	@Test
	public void theMineTabNeedsLogInAndTheBadgeShowsOffIt() {
		DefaultAct home = Robolectric.buildActivity(DefaultAct.class).setup().get();
		home.findViewById(R.id.include_bottom_btn_mine).performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// While logged out, the click starts LoginAct and the tab host stays on tab 0.
		assertEquals(0, home.getTabHost().getCurrentTab());

		View badge = home.findViewById(R.id.community_text_shown_message_no_id);
		// A broadcast with rlycount 2 and msgcount 0 is enough to show the badge. settle gives the
		// receiver time to run.
		app.sendBroadcast(new Intent("com.solrano.action.marketbroad.msg").putExtra("rlycount", 2).putExtra("msgcount", 0));
		settle(100);
		assertEquals(View.VISIBLE, badge.getVisibility());

		IndexActTest.logIn(10001, "lxt10001");
		// After logging in through LodingActivity, the same click switches to tab 1.
		home.findViewById(R.id.include_bottom_btn_mine).performClick();
		assertEquals(1, home.getTabHost().getCurrentTab());
		assertEquals(MyselfAct.class.getName(), tab(home, "myself").getComponent().getClassName());
		Robolectric.buildActivity(MyselfAct.class, tab(home, "myself")).setup();
		// Building the mine screen hides the home screen's badge.
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void theNearbyListLightsTheBadgeWithTheMessagesKeptForTheUser() throws Exception {
		// Peer 10003 sends one message to 10001 and closes. The wait confirms the message is
		// queued for 10001 before anyone logs in.
		try (MessagePeer peer = new MessagePeer(10003)) {
			peer.send(10001, "南山阿芳", "还在吗");
			assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10001).size() == 1));
		}
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		DefaultAct home = Robolectric.buildActivity(DefaultAct.class, new Intent().putExtra("forumid", 8646)).setup().get();
		View badge = home.findViewById(R.id.community_text_shown_message_no_id);
		Robolectric.buildActivity(TradelistAct.class, tab(home, "trade")).setup();
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE));
		// Some broadcast sent by then carried msgcount 1, the one waiting message.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("msgcount", 0) == 1));

		// Connecting as 10001 empties that user's queue in MessageEndpoints.
		try (MessagePeer me = new MessagePeer(10001)) {
			assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10001).isEmpty()));
		}
		// A fresh trade list is built, and with nothing waiting the badge goes back to GONE.
		Robolectric.buildActivity(TradelistAct.class, tab(home, "trade")).setup();
		assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
	}

	/** The intent a tab shows its screen from (the tab host starts it inside the window). */
	private static Intent tab(DefaultAct home, String tag) {
		// Shadow.extract reaches the Robolectric shadows of the host and of the spec found by tag,
		// and the spec's shadow exposes the content intent.
		ShadowTabHost host = Shadow.extract(home.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getSpecByTag(tag));
		return spec.getContentAsIntent();
	}
}
