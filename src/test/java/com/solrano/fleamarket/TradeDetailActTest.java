/*
 * Exercises the goods detail screen under Robolectric. open builds the activity for a topic id and
 * waits until its topic is set. Each test then clicks views, follows the intent the shadow
 * activity recorded, and checks either the shown text or what reached StandInServer. texts
 * flattens visible TextViews into lines for contains checks, and writes returns only the reply
 * requests made since the current test began. Tests that post first call MyselfActTest.logIn,
 * since a logged-out send only starts the login screen.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrano.fleamarket.util.AudioRecorder;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.sendtopic.PhotoListAct;
import com.solrano.standin.StandInServer;
import com.solrano.standin.UploadEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail: the topic as the stand-in holds it, its contacts and links, replying, reward and the menu. */
public class TradeDetailActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The topic is set some time after setup, so this waits for it; views filled from the topic
	 * can be read as soon as this returns, and a failed wait fails the test here.
	 */
	static TradeDetailAct open(int topicid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeDetailAct.class).putExtra("topicid", topicid);
		TradeDetailAct act = Robolectric.buildActivity(TradeDetailAct.class, intent).setup().get();
		assertTrue(waitFor(() -> act.topic != null));
		return act;
	}

	/** The visible texts under a view, one a line. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	/**
	 * Depth-first in child order, so the lines follow the layout from top to bottom. A hidden view
	 * is skipped together with all its children, and Buttons count because they are TextViews.
	 */
	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The replies written since the test began (the server's log is shared by a class's tests). */
	private int writesBefore;

	@Before
	public void countWrites() {
		// Taken before each test, so a test whose first reply is its own reads it at index 0 of
		// writes.
		writesBefore = StandInServer.get().requests("/writerlyapp.aspx").size();
	}

	List<StandInServer.Request> writes() {
		List<StandInServer.Request> all = StandInServer.get().requests("/writerlyapp.aspx");
		// The slice ends at the log's size when called, so tests call writes again after each send
		// instead of keeping an old result.
		return all.subList(writesBefore, all.size());
	}

	@Test
	public void topicShowsTextFacesLinkPriceImageAndContacts() {
		TradeDetailAct act = open(1001);
		String shown = texts(act.findViewById(android.R.id.content));
		// The collected text is the failure message, so a failed check prints every visible line.
		assertTrue(shown, shown.contains("九成新山地自行车转让") && shown.contains("￥450.0") && shown.contains("深圳小王")
				&& shown.contains("QQ:10001") && shown.contains("13800000001") && shown.contains("地址:深圳 福田区"));
		LinearLayout content = act.findViewById(R.id.detail_content);
		Spanned text = (Spanned) ((TextView) content.getChildAt(0)).getText();
		assertTrue(text.toString().startsWith("骑了半年"));
		// The body's first TextView holds exactly one image span, along with its text and a link.
		assertEquals(1, text.getSpans(0, text.length(), DynamicDrawableSpan.class).length);
		ShadowActivity shadow = shadowOf(act);

		// Clicking the first clickable span records a WebViewAct start, and the page built from
		// that intent must load the link's url.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content.getChildAt(0));
		Intent web = shadow.getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
		WebViewAct page = Robolectric.buildActivity(WebViewAct.class, web).setup().get();
		assertEquals("http://bbs.example/bike.html", shadowOf(page.webView).getLastLoadedUrl());

		LinearLayout pics = act.findViewById(R.id.detail_pic_layout);
		assertEquals(1, pics.getChildCount());
		// The topic has a single picture, and tapping it opens the gallery, whose 1/1 counter
		// confirms that one image was passed.
		pics.getChildAt(0).performClick();
		Intent photo = shadow.getNextStartedActivity();
		PhotoDetilActivity gallery = Robolectric.buildActivity(PhotoDetilActivity.class, photo).setup().get();
		assertTrue(texts(gallery.findViewById(android.R.id.content)).contains("1/1"));

		// The phone row starts a dial intent for the number, not a direct call.
		act.findViewById(R.id.goods_deteiedl_tel_mumber).performClick();
		Intent dial = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());

		// An activity registered for the mqqwpa view scheme lets the package manager resolve the
		// contact link; the click then starts a view intent carrying uin 10001.
		IntentFilter qq = new IntentFilter(Intent.ACTION_VIEW);
		qq.addCategory(Intent.CATEGORY_DEFAULT);
		qq.addDataScheme("mqqwpa");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mobileqq", "Chat"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.tencent.mobileqq", "Chat"), qq);
		act.findViewById(R.id.tv_qq).performClick();
		assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"), shadow.getNextStartedActivity().getData());

		act.findViewById(R.id.goods_deteiedl_location_map).performClick();
		Intent map = shadow.getNextStartedActivity();
		assertEquals(ChooseLocationAct.class.getName(), map.getComponent().getClassName());
		// The defaults of 0 and true make an absent extra fail these checks.
		assertEquals(114.057868, map.getDoubleExtra("lon", 0), 1e-6);
		assertEquals(false, map.getBooleanExtra("showsearch", true));
	}

	@Test
	public void textReplyWithAFaceAndAReplyToItsFloorReachTheServerAndShow() {
		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		TradeDetailAct act = open(1002);
		act.findViewById(R.id.reply_more_face).performClick();
		act.messageEdit.setText("好冰箱");
		// "好冰箱" has 3 characters, so the cursor sits at its end and the face is inserted after the
		// text, giving the content checked below.
		act.messageEdit.setSelection(3);
		act.faceGrid.performItemClick(null, 1, 1);
		act.findViewById(R.id.goods_detail_send).performClick();
		// One reply row means the send finished; the header then counts one message.
		assertTrue(waitFor(() -> act.replyListView.getChildCount() == 1));
		assertEquals("好冰箱BQ1002", writes().get(0).get("content"));
		assertTrue(texts(act.findViewById(android.R.id.content)).contains("全部留言(1)"));

		// The row's reply button opens SendRefReplyAct for that floor, and its result is handed
		// back to the detail screen by hand through receiveResult.
		act.replyListView.getChildAt(0).findViewById(R.id.flea_goods_message_post).performClick();
		Intent refer = shadowOf(act).getNextStartedActivity();
		SendRefReplyAct write = Robolectric.buildActivity(SendRefReplyAct.class, refer).setup().get();
		write.commentEdit.setText("还在");
		write.findViewById(R.id.include_head_btn_publish).performClick();
		shadowOf(act).receiveResult(refer, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		assertTrue(waitFor(() -> act.replyListView.getChildCount() == 2));
		StandInServer.Request sent = writes().get(1);
		assertEquals("还在", sent.get("content"));
		// The rid sent equals the rlyid the intent carried, which links the answer to the floor it
		// replies to.
		assertEquals(refer.getIntExtra("rlyid", 0), sent.getInt("rid", 0));

		// opened again, the floor holds the reply it answers, then the answer
		String floor = texts(open(1002).replyListView.getChildAt(0));
		assertTrue(floor, floor.indexOf("好冰箱") >= 0 && floor.indexOf("好冰箱") < floor.indexOf("还在"));
	}

	@Test
	public void emptyReplyIsRefusedAndLoggedOutReplyAsksForTheLogin() {
		TradeDetailAct act = open(1003);
		// An empty box only shows a toast. sendReply with text while logged out starts LoginAct
		// instead of posting.
		act.findViewById(R.id.goods_detail_send).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		act.sendReply("你好", 0);
		assertEquals(com.solrano.login.LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// The pause gives any late request time to arrive before the check that no reply was
		// written.
		settle(300);
		assertTrue(writes().isEmpty());
	}

	@Test
	public void photoReplyIsUploadedThenPostedAndShown() throws Exception {
		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		TradeDetailAct act = open(1003);
		File photo = photo("plant.png");
		act.findViewById(R.id.reply_more_gallery).performClick();
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(PhotoListAct.class.getName(), pick.getComponent().getClassName());
		// The picker result is delivered directly with filePath pointing at the PNG from photo,
		// and the edit box then shows the image marker instead of text.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
		assertEquals("[图片]", act.messageEdit.getText().toString());
		act.findViewById(R.id.goods_detail_send).performClick();
		assertTrue(waitFor(() -> act.replyListView.getChildCount() == 1));
		UploadEndpoints.Upload upload = UploadEndpoints.uploads.get(UploadEndpoints.uploads.size() - 1);
		assertEquals(photo.length(), upload.data.length);
		assertEquals("http://upload.example" + upload.actpath, writes().get(0).get("actpath"));
		assertEquals("png", writes().get(0).get("fileext"));
		assertTrue(texts(act.replyListView).contains("[图片]"));
	}

	@Test
	public void voiceClipIsRecordedUploadedAndPosted() throws Exception {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		TradeDetailAct act = open(1003);
		// The voice button shows the record panel, and the clip runs from the touch down to the
		// touch up.
		act.findViewById(R.id.phone_ace_imgbt_reply_voice).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.reply_record_layout).getVisibility());
		View record = act.findViewById(R.id.phone_img_record);
		long down = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// the recorder's file, as the microphone would fill it
		try (FileOutputStream out = new FileOutputStream(AudioRecorder.getInstance(act).getFilePath())) {
			// A few bytes after the AMR header make the recorded file non-empty.
			out.write("#!AMR\n0123456789".getBytes("UTF-8"));
		}
		// Both the real sleep and the up event's time, 1100 ms after down, make the hold last over
		// a second.
		Thread.sleep(1100);
		record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("[语音]", act.messageEdit.getText().toString());
		act.findViewById(R.id.goods_detail_send).performClick();
		// Only the write is awaited, because this test checks no reply row.
		assertTrue(waitFor(() -> writes().size() == 1));
		assertEquals("amr", writes().get(0).get("fileext"));
		assertTrue(writes().get(0).get("actpath").endsWith(".amr"));
	}

	/**
	 * Writes a 60 by 40 single-colour PNG into the cache dir. The stream is closed by
	 * try-with-resources before the caller reads the file's length.
	 */
	static File photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff33aa55);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void rewardSpendsTheChosenStonesAndAddsTheGiver() {
		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		TradeDetailAct act = open(1004);
		// The reward button shows a dialog fragment, and the settle lets it attach so
		// findFragmentByTag can return its view.
		act.findViewById(R.id.id_btn_ks).performClick();
		settle(200);
		View dialog = act.getSupportFragmentManager().findFragmentByTag(act.dialogTag).getView();
		((RadioButton) dialog.findViewById(R.id.groups_rbtn_10)).setChecked(true);
		dialog.findViewById(R.id.ace_post_tips_btn_left_id).performClick();
		assertTrue(waitFor(() -> "10".equals(act.rewardScoreText.getText().toString())));
		assertEquals("10", StandInServer.get().requests("/writereward.aspx").get(0).get("cent"));
		assertEquals("1人犒赏过", act.rewardPeopleText.getText().toString());
		assertEquals(1, act.rewardHeadLayout.getChildCount());
	}

	@Test
	public void menuOffersFavouriteAndTheAuthorsPagesAndTheShareTextShares() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		TradeDetailAct act = open(1001);
		// The more button opens a popup whose three item texts are checked in order, while user
		// 10001 is logged in.
		act.findViewById(R.id.phone_act_head_imbtn_more_id).performClick();
		View menu = act.moreMenuPopup.getContentView();
		assertEquals("收藏\n管理帖子\n黑名单\n", texts(menu));
		menu.findViewById(R.id.phone_ace_more_menu_two).performClick();
		assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1001", StandInServer.get().requests("/addfav.aspx").get(0).get("topicid"));

		// The blacklist item opens WebViewAct on a url built from topic id 1001 and the logged-in
		// lxt value.
		menu.findViewById(R.id.phone_ace_blackuser_list).performClick();
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("blacktopiclist.aspx?&cd=0&topicId=1001&lxt=lxt10001"));

		act.findViewById(R.id.detail_share).performClick();
		// Only the presence of extras on the share intent is checked, not their content.
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(com.solrano.share.ShareActivity.class.getName(), share.getComponent().getClassName());
		assertNotNull(share.getExtras());
	}
}
