/*
 * Tests the red-packet event page against packets seeded in Store. The packet helper adds records,
 * and the test logs in account 10001. It then expects rank, sent, received and remaining figures
 * and a ticker line naming an opener and the gift. Clicks then open the rule and award windows and
 * start BonusOpenAct and BonusSendAct.
 */
package com.solrano.fleamarket;

import android.app.Application;

import com.google.gson.JsonObject;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet event page: my figures from the server, the winners ticker, the pop-ups and the two screens it opens. */
public class BonusMainActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();


	/**
	 * Adds one packet from opuserid to userid carrying gift 2; isopen 1 marks it opened, and
	 * Store.add keys it by rid.
	 */
	private static void packet(int from, int to, int isopen) {
		JsonObject bonus = new JsonObject();
		bonus.addProperty("opuserid", from);
		bonus.addProperty("userid", to);
		bonus.addProperty("isopen", isopen);
		bonus.addProperty("goodid", 2);
		bonus.addProperty("goodname", "10乐币");
		bonus.addProperty("nums", 10);
		Store.add("bonuses", "rid", bonus);
	}

	@Test
	public void showsMyRankAndPacketsWithTheWinnersAndOpensItsScreens() {
		// Account 10001 sends two packets and receives one, which the sent and received counts of
		// 2 and 1 reflect; the packet opened by 10002 feeds the ticker.
		packet(10001, 10002, 1);
		packet(10001, 10003, 0);
		packet(10002, 10001, 0);
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		BonusMainAct act = Robolectric.buildActivity(BonusMainAct.class).setup().get();
		assertTrue(waitFor(() -> "1".equals(text(act, R.id.myrank))));
		assertEquals("2", text(act, R.id.send_num));
		assertEquals("1", text(act, R.id.recive_num));
		assertEquals("7", text(act, R.id.last_num));
		assertTrue(waitFor(() -> text(act, R.id.msg_brodcast0).equals("福田老李打开红包获得10乐币")));

		act.findViewById(R.id.newyear_activity_rule_id).performClick();
		assertTrue(act.ruleWindow.isShowing());
		act.findViewById(R.id.newyear_activity_award_id).performClick();
		assertTrue(act.awardWindow.isShowing());
		act.findViewById(R.id.newyear_activity_open_id).performClick();
		// Started screens are read from the application's shadow in the order the buttons were
		// clicked.
		assertEquals(BonusOpenAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.newyear_activity_give_id).performClick();
		assertEquals(BonusSendAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
