package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sjgslib.api.ReplyApi;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.solrano.fleamarket.TradeDetailActTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply notices: replies to my topics and to my replies; a notice is answered or its topic opened. */
public class RelyMsgListActivityTest extends AppTest {

	@Test
	public void noticesAreAnsweredAndOpenTheirTopic() {
		ReplyApi api = new ReplyApi(RuntimeEnvironment.getApplication());
		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		api.postReply(1001, 0, "还在吗", "", "", "", "", "", 0);
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		// mine is the reply of 10001 that 10003 quotes next, by passing it as the last argument.
		int mine = api.postReply(1002, 0, "冰箱几年了", "", "", "", "", "", 0).rlyid;
		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		api.postReply(1002, 0, "我也想问", "", "", "", "", "", mine);

		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		RelyMsgListActivity act = Robolectric.buildActivity(RelyMsgListActivity.class).setup().get();
		// Only two notices: the reply to topic 1001 and the quoting reply on 1002; 10001's own
		// reply raises none.
		assertTrue(waitFor(() -> act.pushList.size() == 2));
		View newest = act.adapter.getView(0, null, act.listView);
		assertTrue(texts(newest).contains("回复我的回帖:冰箱几年了\n回复说:我也想问"));
		assertTrue(texts(act.adapter.getView(1, null, act.listView)).contains("回复我的帖子:九成新山地自行车转让"));

		newest.findViewById(R.id.id_rely_layout).performClick();
		settle(200);
		act.replyDialog.getView().findViewById(R.id.camera_from_camera_id).performClick();
		Intent refer = shadowOf(act).getNextStartedActivity();
		SendRefReplyAct write = Robolectric.buildActivity(SendRefReplyAct.class, refer).setup().get();
		write.commentEdit.setText("三年");
		write.findViewById(R.id.include_head_btn_publish).performClick();
		// Robolectric does not pass results between activities it built apart, so the writer's
		// result code and intent are delivered by hand.
		shadowOf(act).receiveResult(refer, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		assertTrue(waitFor(() -> shadowOf(act).peekNextStartedActivity() != null));
		List<StandInServer.Request> writes = StandInServer.get().requests("/writerlyapp.aspx");
		StandInServer.Request sent = writes.get(writes.size() - 1);
		assertEquals("三年", sent.get("content"));
		assertEquals("1002", sent.get("topicid"));
		assertEquals(mine + 1, sent.getInt("rid", 0));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(TradeDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("topicid", 0));

		// The older notice, about topic 1001, opens its topic through the dialog's other button.
		act.adapter.getView(1, null, act.listView).findViewById(R.id.id_rely_layout).performClick();
		settle(200);
		act.replyDialog.getView().findViewById(R.id.pic_from_gallery_id).performClick();
		assertEquals(1001, shadowOf(act).getNextStartedActivity().getIntExtra("topicid", 0));
	}
}
