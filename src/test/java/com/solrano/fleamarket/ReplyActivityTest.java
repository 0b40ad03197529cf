package com.solrano.fleamarket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrano.sjgslib.api.ReplyApi;
import com.solrano.standin.StandInServer;
import com.solrano.standin.UploadEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.solrano.fleamarket.TradeDetailActTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All the floors of a topic, reached by the detail's "look more": order, replying to a floor, a photo reply. */
public class ReplyActivityTest extends AppTest {

	/** The intent the detail opened the floors page with. */
	private static Intent more;

	/** Four replies on a topic, then its detail's "look more" opens the floors page. */
	private static ReplyActivity openFloors(int topicid, TradeDetailAct[] detail) {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		for (int i = 1; i <= 4; i++) {
			new ReplyApi(RuntimeEnvironment.getApplication()).postReply(topicid, 0, "第" + i + "条", "", "", "", "", "", 0);
		}
		detail[0] = TradeDetailActTest.open(topicid);
		detail[0].lookMoreButton.performClick();
		ShadowActivity.IntentForResult started = shadowOf(detail[0]).getNextStartedActivityForResult();
		// Look-more starts the page for a result with code 104; more keeps that intent so a later
		// receiveResult on the detail matches the request.
		assertEquals(104, started.requestCode);
		more = started.intent;
		ReplyActivity act = Robolectric.buildActivity(ReplyActivity.class, more).setup().get();
		// The test takes page reaching 2 as the first page of floors having loaded.
		assertTrue(waitFor(() -> act.page == 2));
		return act;
	}

	private static String row(ReplyActivity act, int position) {
		return texts(act.adapter.getView(position, null, act.listView));
	}

	private static List<StandInServer.Request> requests(String path) {
		return StandInServer.get().requests(path);
	}

	@Test
	public void showsEveryFloorOnceNewestFirstAndTheMenuReversesTheOrder() {
		ReplyActivity act = openFloors(1004, new TradeDetailAct[1]);
		// A count of 4 shows each posted floor exactly once; row 0 is the newest, 第4条 on floor 4.
		assertEquals(4, act.adapter.getCount());
		assertTrue(row(act, 0).contains("第4条"));
		assertTrue(row(act, 0).contains("4楼"));

		act.findViewById(R.id.phone_act_head_imbtn_more_id).performClick();
		act.moreMenu.getContentView().findViewById(R.id.phone_ace_more_menu_two).performClick();
		// The menu's second entry reloads with orders=2. Rows are read only once that request is
		// seen and 第1条 is on top; the entry's label then offers the forward order.
		assertTrue(waitFor(() -> "2".equals(requests("/rlylist.aspx").get(requests("/rlylist.aspx").size() - 1).get("orders"))));
		assertTrue(waitFor(() -> row(act, 0).contains("第1条")));
		assertEquals("顺序查看", act.reverseOrderText.getText().toString());
	}

	@Test
	public void replyToAFloorWithAFaceShowsUnderItAndGoesBackToTheDetail() {
		TradeDetailAct[] detail = new TradeDetailAct[1];
		ReplyActivity act = openFloors(1003, detail);
		// Newest first, row 1 is 第3条; its reply button starts SendRefReplyAct with that floor's
		// rlyid.
		act.adapter.getView(1, null, act.listView).findViewById(R.id.phone_ace_btn_reply_id).performClick();
		Intent refer = shadowOf(act).getNextStartedActivity();
		SendRefReplyAct write = Robolectric.buildActivity(SendRefReplyAct.class, refer).setup().get();
		write.findViewById(R.id.include_head_btn_publish).performClick();
		// With nothing typed, publishing leaves the writer open.
		assertTrue(!write.isFinishing());
		write.findViewById(R.id.icon_edit_post_face).performClick();
		assertEquals(View.VISIBLE, write.faceGrid.getVisibility());
		// Picking face 0 puts a code ahead of the typed words, so the content sent is BQ1001同意.
		write.faceGrid.performItemClick(null, 0, 0);
		write.commentEdit.append("同意");
		write.findViewById(R.id.include_head_btn_publish).performClick();
		shadowOf(act).receiveResult(refer, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		assertTrue(waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		// The new reply is added at once, giving 5 rows before any refresh.
		assertEquals(5, act.adapter.getCount());
		List<StandInServer.Request> writes = requests("/writerlyapp.aspx");
		assertEquals("BQ1001同意", writes.get(writes.size() - 1).get("content"));
		assertEquals(refer.getIntExtra("rlyid", 0), writes.get(writes.size() - 1).getInt("rid", 0));

		act.findViewById(R.id.phone_ace_btn_refresh_id).performClick();
		// After a refresh the newest row is the new reply, showing the quoted 第3条 text before its
		// own 同意.
		assertTrue(waitFor(() -> row(act, 0).contains("同意") && row(act, 0).contains("第3条")));
		String floor = row(act, 0);
		assertTrue(floor, floor.indexOf("第3条") < floor.indexOf("同意"));

		act.findViewById(R.id.reply_head_btn_back).performClick();
		// Going back sets a result. Delivered to the detail with the look-more intent, it makes
		// the detail show four replies, the new one first, and a total of 5.
		shadowOf(detail[0]).receiveResult(more, shadowOf(act).getResultCode(),
				shadowOf(act).getResultIntent());
		assertEquals(4, detail[0].replyListView.getChildCount());
		assertTrue(texts(detail[0].replyListView.getChildAt(0)).contains("同意"));
		assertTrue(texts(detail[0].findViewById(android.R.id.content)).contains("全部留言(5)"));
	}

	@Test
	public void blacklistOnAFloorQuotingAnotherBlacklistsTheReplierShown() {
		ReplyApi api = new ReplyApi(RuntimeEnvironment.getApplication());
		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		int quoted = api.postReply(1001, 0, "车还在吗", "", "", "", "", "", 0).rlyid;
		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		api.postReply(1001, 0, "我也想要", "", "", "", "", "", quoted);
		ReplyActivity act = openFloors(1001, new TradeDetailAct[1]);
		// Newest first, rows 0 to 3 are openFloors' four replies, so row 4 is 10002's reply
		// quoting 10003's.
		View floor = act.adapter.getView(4, null, act.listView);
		assertTrue(texts(floor), texts(floor).contains("我也想要"));
		int before = requests("/blacktopicrly.aspx").size();
		floor.findViewById(R.id.phone_ace_btn_blacktopicrly_id).performClick();
		assertTrue(waitFor(() -> requests("/blacktopicrly.aspx").size() > before));
		// The blacklist names 10002, whose reply the row is, not 10003, whose text it quotes.
		assertEquals("10002", requests("/blacktopicrly.aspx").get(before).get("objuserid"));
	}

	@Test
	public void photoReplyIsUploadedAndTheListReloads() throws Exception {
		ReplyActivity act = openFloors(1002, new TradeDetailAct[1]);
		File photo = TradeDetailActTest.photo("shelf.png");
		act.findViewById(R.id.reply_more_gallery).performClick();
		Intent pick = shadowOf(act).getNextStartedActivity();
		// The picker's result carries the chosen file in filePath; the reply bar then holds the
		// [图片] placeholder.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
		assertEquals("[图片]", act.controller.inputEditText.getText().toString());
		int lists = requests("/rlylist.aspx").size();
		act.findViewById(R.id.goods_detail_send).performClick();
		assertTrue(waitFor(() -> requests("/rlylist.aspx").size() > lists && act.adapter.getCount() == 5));
		List<StandInServer.Request> writes = requests("/writerlyapp.aspx");
		UploadEndpoints.Upload upload = UploadEndpoints.uploads.get(UploadEndpoints.uploads.size() - 1);
		assertEquals("http://upload.example" + upload.actpath, writes.get(writes.size() - 1).get("actpath"));
		assertTrue(row(act, 0).contains("[图片]"));
	}
}
