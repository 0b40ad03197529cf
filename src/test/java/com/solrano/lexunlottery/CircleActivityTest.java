/*
 * Robolectric tests of CircleActivity, run against StandInServer and the Store tables
 * lotterychances, awardlogs and accounts. Each test logs a user in through logIn, builds the
 * activity, and waits until the start button shows that user's chance count. Users 10001 to 10005
 * are set up differently: 10002 gets a chances row here, and 10005 gets a phone only partway
 * through its test. Before tapping start, a draw sets BonusEndpoints.nextSeqno to choose the gift
 * the server returns. The result dialog is found by its fragment tag, and
 * LotteryRecordActivityTest reuses logIn.
 */
package com.solrano.lexunlottery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.TradelistAct;
import com.solrano.login.FindBackPwd1Act;
import com.solrano.login.utils.LoginSession;
import com.solrano.standin.BonusEndpoints;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky wheel: its chances, a draw and its gift, the records it leads to, and the bind-phone gate. */
public class CircleActivityTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The user goes both to setUser and to saveUser with the application context, so code reading
	 * either gets the same id. lxt is built from the id, for example lxt10001.
	 */
	static void logIn(int userid) {
		BaseUserBean user = new BaseUserBean();
		user.userid = userid;
		user.lxt = "lxt" + userid;
		LoginSession.setUser(user);
		LoginSession.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	private static CircleActivity wheel(int userid, String chances) {
		logIn(userid);
		CircleActivity act = Robolectric.buildActivity(CircleActivity.class).setup().get();
		// The expected label appears only once the user's chances have arrived, so waiting on it
		// puts the test after that request.
		assertTrue(waitFor(() -> act.startButton.getText().toString().equals(chances)));
		return act;
	}

	/** Taps start and lets the wheel turn until the gift shows. */
	private static ClosedTipDialog draw(CircleActivity act, String left) {
		act.startButton.performClick();
		assertTrue(waitFor(() -> act.startButton.getText().toString().equals(left)));
		// The label already shows one chance fewer before the clock runs. The 15 seconds then
		// carry the wheel past its spin so the gift dialog can be shown.
		advance(15000);
		assertTrue(waitFor(() -> tips(act) != null));
		return tips(act);
	}

	private static ClosedTipDialog tips(CircleActivity act) {
		// Returns null when no fragment with the Tips_Dialog tag is attached, which tests use to
		// see that the dialog has closed.
		return (ClosedTipDialog) act.getSupportFragmentManager().findFragmentByTag("Tips_Dialog");
	}

	private static String text(ClosedTipDialog tips, int id) {
		return ((TextView) tips.view.findViewById(id)).getText().toString();
	}

	@Test
	public void aDrawSpendsAChanceShowsTheServersGiftAndIsListedInMyRecords() {
		CircleActivity act = wheel(10001, "开始抽奖(3次)");
		// nextSeqno chooses the gift slot the draw answers with; the same 2 must come back in
		// awardBean.seqno and show as the card gift.
		BonusEndpoints.nextSeqno = 2;
		ClosedTipDialog tips = draw(act, "开始抽奖(2次)");
		assertEquals(2, act.awardBean.seqno);
		assertEquals("充值卡10元", text(tips, LotteryIds.lottery_tips_id_content));
		assertEquals("领取", text(tips, LotteryIds.lottery_btn_id_closed));
		// The user's Store row went from 3 to 2, so the draw is counted on the server side as well
		// as on the label.
		assertEquals(2, Store.find("lotterychances", "userid", 10001).get("count").getAsInt());

		// The dialog's button claims the gift, which sets received to 1 on the user's awardlogs
		// row once the success toast shows.
		tips.view.findViewById(LotteryIds.lottery_btn_id_closed).performClick();
		assertTrue(waitFor(() -> "领取成功，奖品将发放到您的账户".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, Store.find("awardlogs", "userid", 10001).get("received").getAsInt());

		// The records link starts LotteryRecordActivity, and its single row is this draw.
		act.findViewById(LotteryIds.lottery_head_id_records).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LotteryRecordActivity.class.getName(), intent.getComponent().getClassName());
		LotteryRecordActivity records = Robolectric.buildActivity(LotteryRecordActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> records.adapter.getCount() == 1));
		ListView list = records.listView;
		TextView gift = (TextView) records.adapter.getView(0, null, list).findViewById(LotteryIds.lottery_log_text_gift);
		assertEquals("充值卡10元", gift.getText().toString());
	}

	@Test
	public void withNoChanceLeftTheWheelRefusesToDraw() {
		JsonObject chances = new JsonObject();
		chances.addProperty("activityid", 9);
		chances.addProperty("userid", 10002);
		chances.addProperty("count", 1);
		// A chances row with count 1 for user 10002 is added before the activity loads, so the
		// label starts at 1.
		Store.add("lotterychances", "id", chances);
		CircleActivity act = wheel(10002, "开始抽奖(1次)");
		// Slot 1 yields the no-gift text checked below.
		BonusEndpoints.nextSeqno = 1;
		ClosedTipDialog tips = draw(act, "开始抽奖(0次)");
		assertEquals("谢谢参与\n再接再厉", text(tips, LotteryIds.lottery_tips_id_content));
		tips.view.findViewById(LotteryIds.lottery_btn_id_closed).performClick();
		assertTrue(waitFor(() -> tips(act) == null));

		// With 0 chances left, the tap only shows a toast. settle gives any request time to
		// arrive, and the equal draw count shows none was sent.
		int draws = StandInServer.get().requests("/draw.aspx").size();
		act.startButton.performClick();
		assertEquals("请先获取抽奖机会！", ShadowToast.getTextOfLatestToast());
		settle(300);
		assertEquals(draws, StandInServer.get().requests("/draw.aspx").size());
	}

	@Test
	public void aDrawTheServerRefusesShowsItsMessageAndFreesTheWheel() {
		CircleActivity act = wheel(10003, "开始抽奖(3次)");
		// The count is set to 0 after the label showed 3, so the app still tries to draw and the
		// server's refusal path runs.
		Store.find("lotterychances", "userid", 10003).addProperty("count", 0);
		act.startButton.performClick();
		assertTrue(waitFor(() -> "您的抽奖机会已用完".equals(ShadowToast.getTextOfLatestToast())));
		// After the spin time the wheel unlocks, and no gift dialog is shown for the refused draw.
		advance(15000);
		assertTrue(waitFor(() -> !act.buttonLocked));
		assertEquals(null, tips(act));
	}

	@Test
	public void withoutABoundPhoneTheBindFlowOpensAndTheWheelReloadsWithThePhone() {
		// User 10005 starts with 0 chances and a dialog asking to bind a phone first.
		CircleActivity act = wheel(10005, "开始抽奖(0次)");
		assertTrue(waitFor(() -> tips(act) != null));
		ClosedTipDialog tips = tips(act);
		assertEquals("参加抽奖前请先绑定手机", text(tips, LotteryIds.lottery_tips_id_content));
		tips.view.findViewById(LotteryIds.lottery_btn_id_closed).performClick();
		ShadowActivity.IntentForResult bind = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(FindBackPwd1Act.class.getName(), bind.intent.getComponent().getClassName());
		// The bind screen is started for a result with operate_type 3.
		assertEquals(3, bind.intent.getIntExtra("operate_type", 0));

		// The phone is written to the Store before the result arrives, because the reload asks the
		// server again; with a phone on record the label becomes 3 chances.
		Store.find("accounts", "userid", 10005).addProperty("phone", "13800000005");
		shadowOf(act).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra("phone", "13800000005"));
		assertTrue(waitFor(() -> act.startButton.getText().toString().equals("开始抽奖(3次)")));
	}

	@Test
	public void theRulesAndTheWinnersWithTheMerchantsShow() {
		JsonObject log = new JsonObject();
		log.addProperty("activityid", 9);
		log.addProperty("userid", 10003);
		log.addProperty("nick", "南山阿芳");
		log.addProperty("gifttype", 3);
		log.addProperty("giftname", "移动电源");
		log.addProperty("addtime", System.currentTimeMillis());
		// This one winner row for activity 9 is the only entry the all-winners list is expected to
		// show. The merchant grid's two entries and their first name are not added here.
		Store.add("awardlogs", "logrid", log);
		CircleActivity act = wheel(10001, "开始抽奖(3次)");
		act.findViewById(LotteryIds.lottery_hyperlinks_activity_rules).performClick();
		assertTrue(waitFor(() -> tips(act) != null));
		assertTrue(text(tips(act), LotteryIds.lottery_tips_id_content).startsWith("幸运大转盘\n每天发帖、回帖可获得抽奖机会"));

		act.findViewById(LotteryIds.id_lottery_record_all).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AwardRecordActivity.class.getName(), intent.getComponent().getClassName());
		AwardRecordActivity winners = Robolectric.buildActivity(AwardRecordActivity.class, intent).setup().get();
		// Both adapters are checked in one condition because their loads may finish in either
		// order.
		assertTrue(waitFor(() -> winners.adapter.getCount() == 1 && winners.adAdapter.getCount() == 2));
		TextView nick = (TextView) winners.adapter.getView(0, null, winners.listView).findViewById(LotteryIds.lottery_log_text_nick);
		assertEquals("南山阿芳", nick.getText().toString());
		TextView merchant = (TextView) winners.adAdapter.getView(0, null, winners.adGrid).findViewById(LotteryIds.lottery_merchant_text_name);
		assertEquals("华强北数码", merchant.getText().toString());
	}

	@Test
	public void theTradeListsLotteryIconOpensTheWheelAndTheVisitIsReported() {
		logIn(10001);
		Intent start = new Intent(app, TradelistAct.class).putExtra("forumid", 9001).putExtra("title", "深圳跳蚤");
		TradelistAct trades = Robolectric.buildActivity(TradelistAct.class, start).setup().get();
		// The trade list reports the visit with type 1 and the logged-in id as objid; the wait
		// succeeds once any such request has been recorded.
		assertTrue(waitFor(() -> StandInServer.get().requests("/report.aspx").stream()
				.anyMatch(r -> r.get("type").equals("1") && r.get("objid").equals("10001"))));
		trades.findViewById(com.solrano.fleamarket.R.id.phone_ace_mine_ico_choujiang_id).performClick();
		assertEquals(CircleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
