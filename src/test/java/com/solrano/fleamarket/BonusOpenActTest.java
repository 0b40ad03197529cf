/*
 * Tests the screen of received red packets, whose two ViewPager tabs sit in act.items: unopened at
 * index 0 and opened at index 1, each with a bonus_list and a count on its tab button. The first
 * test sends a packet through BonusSendAct as 10001, then logs in as 10002 and opens it. The
 * second test seeds two packets with received and opens both with the one-key button. Both tests
 * check Store records, toasts, tab counts and list rows, polling with waitFor while loads run in
 * the background.
 */
package com.solrano.fleamarket;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The packets received: unopened and opened tabs, opening one, and opening all at once. */
public class BonusOpenActTest extends AppTest {

	/**
	 * Reads the list inside the given tab's fragment view: 0 for unopened, 1 for opened.
	 */
	private static ListView list(BonusOpenAct act, int tab) {
		return (ListView) act.items.get(tab).getView().findViewById(R.id.bonus_list);
	}


	@Test
	public void aPacketSentByOneAccountShowsUnopenedForTheOtherAndOpensToItsGift() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		BonusSendAct send = Robolectric.buildActivity(BonusSendAct.class).setup().get();
		ListView friends = (ListView) send.findViewById(R.id.friend_list);
		assertTrue(waitFor(() -> friends.getAdapter().getCount() == 2));
		// Sending from account 10001's first friend row creates the packet that 10002 opens below;
		// the pop-up shows the send has finished.
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.newyear_redenvelope_btn_id).performClick();
		assertTrue(waitFor(() -> send.redEnvelopePopup != null && send.redEnvelopePopup.isShowing()));

		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		BonusOpenAct act = Robolectric.buildActivity(BonusOpenAct.class).setup().get();
		// The adapter is null until the tab's first load has finished, hence the null check inside
		// the poll.
		assertTrue(waitFor(() -> list(act, 0).getAdapter() != null && list(act, 0).getAdapter().getCount() == 1));
		// both lists have loaded before the packet is opened
		assertTrue(waitFor(() -> "已打开(0)".equals(text(act.getWindow().getDecorView(), R.id.sjgs_solved_question_btn))));
		assertEquals("未打开(1)", text(act.getWindow().getDecorView(), R.id.sjgs_new_question_btn));
		// Rows are built straight from the adapter, without laying out the list.
		View row = list(act, 0).getAdapter().getView(0, null, list(act, 0));
		assertEquals("深圳小王(10001)赠送的红包", text(row, R.id.newyear_closeredenvelope_title_id));

		row.findViewById(R.id.newyear_closeredenvelope_open_id).performClick();
		// The gift is read from the stored record, so the expected toast and opened row follow
		// whatever gift the server assigned.
		JsonObject bonus = Store.find("bonuses", "userid", 10002);
		String gift = bonus.get("goodname").getAsString();
		assertTrue(waitFor(() -> ("恭喜您获得" + gift).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, bonus.get("isopen").getAsInt());
		// Opening moves the packet across tabs, so the counts go from 0 opened and 1 unopened to 1
		// and 0.
		assertTrue(waitFor(() -> "已打开(1)".equals(text(act.getWindow().getDecorView(), R.id.sjgs_solved_question_btn))));
		assertEquals("未打开(0)", text(act.getWindow().getDecorView(), R.id.sjgs_new_question_btn));
		View opened = list(act, 1).getAdapter().getView(0, null, list(act, 1));
		assertEquals(gift, text(opened, R.id.newyear_closeredenvelope_fen_id));
		// the client's user agent rides whole at the end of the request
		List<StandInServer.Request> opens = StandInServer.get().requests("/redgift/redgiftactivity.aspx");
		// The latest request to the open endpoint must carry a "ua" parameter equal to the whole
		// string CommonUtils.getUserAgent builds.
		assertEquals(CommonUtils.getUserAgent(act), opens.get(opens.size() - 1).get("ua"));
	}

	/**
	 * Seeds an unopened packet for userid from another account and gives the sender's nickname;
	 * BonusMainActTest's packet helper leaves the nickname out.
	 */
	private static void received(int userid, int from, String nick) {
		JsonObject bonus = new JsonObject();
		bonus.addProperty("opuserid", from);
		bonus.addProperty("opusernick", nick);
		bonus.addProperty("userid", userid);
		bonus.addProperty("isopen", 0);
		bonus.addProperty("goodid", 2);
		bonus.addProperty("goodname", "10乐币");
		bonus.addProperty("nums", 10);
		Store.add("bonuses", "rid", bonus);
	}

	@Test
	public void oneKeyOpensEveryUnopenedPacketIntoTheOpenedTab() {
		received(10003, 10001, "深圳小王");
		received(10003, 10002, "福田老李");
		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		BonusOpenAct act = Robolectric.buildActivity(BonusOpenAct.class).setup().get();
		assertTrue(waitFor(() -> list(act, 0).getAdapter() != null && list(act, 0).getAdapter().getCount() == 2));

		// The one-key button lives in the unopened tab's fragment view, not in the activity
		// layout.
		act.items.get(0).getView().findViewById(R.id.newyear_activity_btn_id).performClick();
		assertTrue(waitFor(() -> "总共打开2红包".equals(ShadowToast.getTextOfLatestToast())));
		// Every stored packet of account 10003 must now be marked open.
		for (JsonObject bonus : Store.where("bonuses", "userid", 10003)) {
			assertEquals(1, bonus.get("isopen").getAsInt());
		}
		assertTrue(waitFor(() -> list(act, 0).getAdapter().getCount() == 0 && list(act, 1).getAdapter().getCount() == 2));
		assertEquals("未打开(0)", text(act.getWindow().getDecorView(), R.id.sjgs_new_question_btn));
		assertEquals("已打开(2)", text(act.getWindow().getDecorView(), R.id.sjgs_solved_question_btn));
		// Clicking the opened tab's button moves the pager to page 1 and marks that button
		// selected.
		act.findViewById(R.id.sjgs_solved_question_btn).performClick();
		assertEquals(1, ((ViewPager) act.findViewById(R.id.sjgs_question_main_viewpager)).getCurrentItem());
		assertTrue(act.findViewById(R.id.sjgs_solved_question_btn).isSelected());
	}
}
