/*
 * Runs the flea-market publishing flow end to end: PublishAct filled through its pickers, the
 * outbox in SendingActivity, the SendService that uploads photos and posts the topic, and the
 * trade list that shows the result. A test fills and submits a post, then calls runServices to
 * hand queued service starts to SendService, and polls StandInServer's request log until the post
 * or upload arrives. The outbox queues, the picked-photo list and the saved drafts are static or
 * stored, so each test empties them first and lets the last send's broadcast settle afterwards.
 * Failed uploads and cut connections are set up through UploadEndpoints flags before submitting.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.bean.PublishInfo;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.fleamarket.database.PublishInfoDao;
import com.solrano.fleamarket.send.SendService;
import com.solrano.fleamarket.send.UploadManager;
import com.solrano.login.utils.LoginSession;
import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;
import com.solrano.standin.UploadEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's request log is not cleared between tests, so checks either match on a title or
 * count from a snapshot, as the upload count is.
 */
public class PublishActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The picked photos, the outbox and the saved drafts outlive a test: each test starts with them empty, as a new install does. */
	@Before
	public void emptyOutbox() {
		// Drafts are removed one status at a time, statuses 0 through 5, each by its id.
		PublishInfoDao drafts = new PublishInfoDao(app);
		for (int status = 0; status <= 5; status++) {
			for (PublishInfo draft : drafts.getTopicsByStatus(0, status)) {
				drafts.deleteDraft(draft.id);
			}
		}
		// Every static outbox queue is cleared and isSending reset, so a send left by an earlier
		// test is neither shown nor taken as still running.
		CAPP.clearUploadList();
		SendingActivity.pendingArticles.clear();
		SendingActivity.articleMap.clear();
		SendingActivity.isSending = false;
		SendService.pendingArticles.clear();
		UploadManager.pendingArticles.clear();
	}

	/** A send ends with a broadcast from its own thread, which is let through here rather than in the next test. */
	@After
	public void letTheLastSendEnd() {
		settle(300);
	}

	@Test
	public void postWithTwoPhotosReachesTheServerWithItsFilesAndIsListed() {
		// Two photos: the first comes from the camera, the second from the album.
		PublishAct publish = openFilled("九成新书桌出售", 2);
		View face = publish.findViewById(R.id.publish_icon_edit_post_face);
		// Opens the face panel and picks its first face, whose code must then appear in the posted
		// content.
		face.performClick();
		GridView faces = publish.findViewById(R.id.publish_face_gridview);
		faces.performItemClick(null, 0, 0);
		// Snapshot of the upload log, so only this post's uploads are checked below.
		int uploads = UploadEndpoints.uploads.size();
		publish.findViewById(R.id.include_head_btn_publish).performClick();
		// Publishing hands the post to the outbox and closes the form at once.
		assertTrue(publish.isFinishing());
		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		ListView sending = outbox.findViewById(R.id.flea_ace_post_list_out_box_id);
		shadowOf(sending).populateItems();
		// No service start has been delivered yet, so the row still reads 0% and offers stop.
		assertEquals("正在发送0%", ((TextView) sending.getChildAt(0).findViewById(R.id.outbox_textView)).getText().toString());
		assertEquals("停止", ((Button) sending.getChildAt(0).findViewById(R.id.ace_outbox_btn_repost_id)).getText().toString());

		StandInServer.Request post = awaitPost("九成新书桌出售");
		// 8646 comes from the start intent, 26 from the sell type, 1 from the first category,
		// price 120 is sent as 120.0, the qq and location from their fields and the map result.
		assertEquals("8646", post.get("forumid"));
		assertEquals("26", post.get("cid"));
		assertEquals("1", post.get("cateid"));
		assertEquals("120.0", post.get("price"));
		assertEquals("13800000001", post.get("phone"));
		assertEquals("10001", post.get("qq"));
		assertEquals("深圳市福田区深南大道", post.get("location"));
		assertTrue(post.get("content").contains("BQ1001"));
		List<UploadEndpoints.Upload> files = UploadEndpoints.uploads.subList(uploads, UploadEndpoints.uploads.size());
		assertEquals(2, files.size());
		for (UploadEndpoints.Upload file : files) {
			// Each uploaded file's path, behind the upload host and followed by a comma, must be
			// in actpath, and its exrid in exid.
			assertTrue(post.get("actpath").contains("http://upload.example" + file.actpath + ","));
			assertTrue(post.get("exid").contains(file.exrid + ","));
		}
		assertEquals(10001, files.get(0).uid);
		// The upload carries the user's id, and its data starts with 0xFF, the first byte of a
		// JPEG file.
		assertEquals((byte) 0xFF, files.get(0).data[0]);
		// The row leaves the outbox once the post has succeeded.
		assertTrue(waitFor(() -> sending.getAdapter().getCount() == 0));
		JsonObject topic = Store.find("topics", "title", "九成新书桌出售");
		// The app must also report the new topic, with type 2 and the topic id the server
		// assigned.
		assertTrue(waitFor(() -> StandInServer.get().requests("/report.aspx").stream()
				.anyMatch(r -> r.get("type").equals("2") && r.get("objid").equals(topic.get("topicid").getAsString()))));

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(TradelistAct.class.getName(), next.getComponent().getClassName());
		TradelistAct trades = Robolectric.buildActivity(TradelistAct.class, next).setup().get();
		ListView list = ((PullToRefreshListView) trades.findViewById(R.id.activity_vicinity_list)).getRefreshableView();
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		// The pull-to-refresh adapter counts header views first, so the newest topic sits at the
		// header count.
		TopicBean first = (TopicBean) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("九成新书桌出售", first.title);
		assertEquals(topic.get("prevpath").getAsString(), first.prevpath);
	}

	@Test
	public void incompletePostsAreRefusedWithTheirMessagesAndNothingIsQueued() {
		logIn(10001);
		// Opened with no extras, so each press stops at the first missing field in order: type,
		// title, title length, description length, then category.
		PublishAct publish = Robolectric.buildActivity(PublishAct.class, new Intent(app, PublishAct.class)).setup().get();
		EditText title = publish.findViewById(R.id.publish_information_title_id);
		EditText content = publish.findViewById(R.id.publish_description_details_id);
		View send = publish.findViewById(R.id.include_head_btn_publish);
		send.performClick();
		assertEquals("请选择交易类型", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.publish_chose_transaction_type_id).performClick();
		pick(publish, ExchangeMethodAct.class, a -> a.findViewById(R.id.flea_market_transaction_sell_id).performClick());
		send.performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		// A two-character title is refused; five characters pass.
		title.setText("书桌");
		send.performClick();
		assertEquals("标题不能少于3个字", ShadowToast.getTextOfLatestToast());
		title.setText("九成新书桌");
		// A four-character description is refused; twelve pass.
		content.setText("实木书桌");
		send.performClick();
		assertEquals("详情描述不能少于9个字", ShadowToast.getTextOfLatestToast());
		content.setText("实木书桌，一米二宽，自提");
		((EditText) publish.findViewById(R.id.publish_goods_contact_id)).setText("13800000001");
		((EditText) publish.findViewById(R.id.publish_goods_price_id)).setText("120");
		send.performClick();
		assertEquals("请选择商品类别", ShadowToast.getTextOfLatestToast());

		// A refused post must leave the outbox empty and start no SendService.
		assertTrue(SendingActivity.pendingArticles.isEmpty());
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			assertNotEquals(SendService.class.getName(), started.getComponent().getClassName());
		}
		assertFalse(publish.isFinishing());
	}

	@Test
	public void postWhoseUploadIsRefusedStaysInTheOutboxAndResends() {
		// Makes the next upload refused; the wait delivers service starts on every poll until the
		// post shows state 3 in the outbox.
		UploadEndpoints.refuseNext = 1;
		openFilled("旧台灯转让", 1).findViewById(R.id.include_head_btn_publish).performClick();
		assertTrue(waitFor(() -> {
			runServices();
			return !SendingActivity.pendingArticles.isEmpty() && SendingActivity.pendingArticles.get(0).state == 3;
		}));
		// Because the upload failed, the post itself never reached the server.
		assertTrue(StandInServer.get().requests("/writesclubapp.aspx").stream().noneMatch(r -> r.get("title").equals("旧台灯转让")));

		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		ListView list = outbox.findViewById(R.id.flea_ace_post_list_out_box_id);
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("旧台灯转让", ((TextView) row.findViewById(R.id.ace_outbox_send_file_name_id)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.outbox_textView_failure_id).getVisibility());
		Button resend = row.findViewById(R.id.ace_outbox_btn_repost_id);
		assertEquals("重发", resend.getText().toString());
		// The row now offers resend; the refusal was used up, so the second attempt posts.
		resend.performClick();
		awaitPost("旧台灯转让");
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void postCutOffByANetworkErrorIsKeptAndCanBeDeletedByLongPress() {
		// Cuts the next upload's connection; the post must fail with the network-error toast and
		// be kept as a status-3 draft for user 10001.
		UploadEndpoints.dropNext = 1;
		openFilled("二手电饭煲", 1).findViewById(R.id.include_head_btn_publish).performClick();
		assertTrue(waitFor(() -> {
			runServices();
			return SendingActivity.pendingArticles.get(0).state == 3 && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络错误");
		}));
		assertEquals("二手电饭煲", new PublishInfoDao(app).getTopicsByStatus(10001, 3).get(0).title);

		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		ListView list = outbox.findViewById(R.id.flea_ace_post_list_out_box_id);
		shadowOf(list).populateItems();
		// A long press on the row opens a popup whose delete must remove the post from the list
		// and from the stored drafts.
		list.getChildAt(0).findViewById(R.id.id_ly_cc).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_text).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(new PublishInfoDao(app).getTopicsByStatus(10001, 3).isEmpty());
		// Delivers any late service start and waits, to show the deleted post is never sent.
		runServices();
		settle(300);
		assertTrue(StandInServer.get().requests("/writesclubapp.aspx").stream().noneMatch(r -> r.get("title").equals("二手电饭煲")));
	}

	@Test
	public void draftsLeftByAnEarlierRunAreListedOnceEachAndSendFromTheOutbox() {
		logIn(10001);
		// Two articles saved as an earlier run would leave them; the outbox must list them once
		// each, two rows in all.
		for (String title : new String[] { "闲置婴儿车", "闲置儿童床" }) {
			PublishInfo info = new PublishInfo();
			info.userid = 10001;
			info.forumid = 8646;
			info.cid = 26;
			info.title = title;
			info.content = title + "，九成新，自提";
			new ArticleDao(app).save(new Article(info));
		}
		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		ListView list = outbox.findViewById(R.id.flea_ace_post_list_out_box_id);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		// The row order is not assumed: the title is read from the first row, and the other
		// article must remain a status-0 draft after it is sent.
		String title = ((TextView) row.findViewById(R.id.ace_outbox_send_file_name_id)).getText().toString();
		row.findViewById(R.id.ace_outbox_btn_repost_id).performClick();
		awaitPost(title);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		List<String> drafts = new ArrayList<>();
		for (PublishInfo draft : new PublishInfoDao(app).getTopicsByStatus(10001, 0)) {
			drafts.add(draft.title);
		}
		assertFalse(drafts.contains(title));
		assertTrue(drafts.contains(title.equals("闲置婴儿车") ? "闲置儿童床" : "闲置婴儿车"));
	}

	@Test
	public void jobPostSalaryReachesTheServerAsTyped() {
		// No photos; switching to the job type shows the salary field and must post cid 38.
		PublishAct publish = openFilled("招聘厨师，包吃住", 0);
		publish.findViewById(R.id.publish_chose_transaction_type_id).performClick();
		pick(publish, ExchangeMethodAct.class, a -> a.findViewById(R.id.flea_market_transaction_zp_id).performClick());
		((EditText) publish.findViewById(R.id.publish_goods_salary_id)).setText("3000+/月 & 包吃住");
		publish.findViewById(R.id.include_head_btn_publish).performClick();
		StandInServer.Request post = awaitPost("招聘厨师，包吃住");
		assertEquals("38", post.get("cid"));
		// A salary with plus, slash and ampersand must arrive exactly as typed.
		assertEquals("3000+/月 & 包吃住", post.get("salary"));
	}

	/** PublishAct as a logged-in user opens it from the home page, filled in through its pickers. */
	private PublishAct openFilled(String title, int photos) {
		logIn(10001);
		// The same extras the home page passes: from 5, forum 8646 and its title name.
		Intent start = new Intent(app, PublishAct.class).putExtra("from", 5).putExtra("forumid", 8646).putExtra("titlename", "跳蚤市场");
		PublishAct publish = Robolectric.buildActivity(PublishAct.class, start).setup().get();

		publish.findViewById(R.id.publish_chose_transaction_type_id).performClick();
		pick(publish, ExchangeMethodAct.class, a -> a.findViewById(R.id.flea_market_transaction_sell_id).performClick());
		publish.findViewById(R.id.publish_goods_type_id).performClick();
		pick(publish, CategoryAct.class, a -> {
			ListView list = a.findViewById(R.id.flea_market_goods_classification_list);
			// Categories load after the picker opens, so the list is awaited; the first row's view
			// is built through the adapter and its type view clicked.
			assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
			list.getAdapter().getView(0, null, list).findViewById(R.id.flea_market_goods_type).performClick();
		});
		GridView grid = publish.findViewById(R.id.res_gridview);
		// The first add button stands alone; after i photos the add cell is grid cell i, and the
		// grid then holds the photos plus one add cell, so one photo gives a count of 2.
		for (int i = 0; i < photos; i++) {
			View add = i == 0 ? publish.findViewById(R.id.flea_btn_add_goods_pics)
					: grid.getAdapter().getView(i, null, grid).findViewById(R.id.flea_btn_add_goods_pics);
			add.performClick();
			pick(publish, ChoosePhotoWayAct.class, i == 0 ? this::takePhoto : this::pickFromAlbum);
			assertEquals(i + 2, grid.getAdapter().getCount());
		}

		publish.findViewById(R.id.publish_transaction_location_id).performClick();
		ShadowActivity.IntentForResult map = null;
		// The map picker may start after a delay, so starts are polled for up to five seconds,
		// settling 50 ms between tries.
		for (long end = System.currentTimeMillis() + 5000; map == null && System.currentTimeMillis() < end; settle(50)) {
			map = shadowOf(publish).getNextStartedActivityForResult();
		}
		assertEquals(ChooseLocationAct.class.getName(), map.intent.getComponent().getClassName());
		Intent place = new Intent().putExtra("sure", true).putExtra("addrstr", "深圳市福田区深南大道").putExtra("lat", 22.54).putExtra("lon", 114.05)
				.putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "福田区");
		// The result answers the map request with sure set and the address, coordinates and region
		// the form keeps.
		shadowOf(publish).receiveResult(map.intent, Activity.RESULT_OK, place);

		((EditText) publish.findViewById(R.id.publish_information_title_id)).setText(title);
		((EditText) publish.findViewById(R.id.publish_description_details_id)).setText("实木书桌，一米二宽，自提优先");
		((EditText) publish.findViewById(R.id.publish_goods_price_id)).setText("120");
		((EditText) publish.findViewById(R.id.publish_goods_contact_id)).setText("13800000001");
		((EditText) publish.findViewById(R.id.publish_goods_qq)).setText("10001");
		return publish;
	}

	/** The camera writes a picture where the chooser asked it to. */
	private void takePhoto(ChoosePhotoWayAct chooser) {
		chooser.findViewById(R.id.flea_btn_chose_camare).performClick();
		// The camera request must ask for image capture and name its output file; a picture is
		// written there and RESULT_OK returned with no data, since the file carries the photo.
		ShadowActivity.IntentForResult camera = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		writePicture(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(chooser).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/** The album screens put the picked picture into CAPP and answer its count, as PhotoMulSelectAct does through PhotoListAct. */
	private void pickFromAlbum(ChoosePhotoWayAct chooser) {
		chooser.findViewById(R.id.flea_btn_chose_gallery).performClick();
		// The album must be asked for up to 11 pictures; the picture is put into CAPP and its size
		// returned as num.
		ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(PhotoListAct.class.getName(), album.intent.getComponent().getClassName());
		assertEquals(11, album.intent.getIntExtra("sel_goal", 0));
		CFileM picture = new CFileM();
		picture.filepathandName = writePicture(new File(app.getCacheDir(), "album.jpg").getPath());
		CAPP.addUploadList(picture);
		shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("num", CAPP.uploadfileMap.size()));
	}

	private static String writePicture(String path) {
		// A 64 by 48 solid-colour picture saved as JPEG at quality 90; any write failure fails the
		// test.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 60, 30));
		try (FileOutputStream file = new FileOutputStream(path)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return path;
	}

	/** Runs the send service until the stand-in received the post of this title. */
	private StandInServer.Request awaitPost(String title) {
		// An array, so the lambda can store the match; the last request with this title wins.
		StandInServer.Request[] found = new StandInServer.Request[1];
		assertTrue(waitFor(() -> {
			runServices();
			for (StandInServer.Request r : StandInServer.get().requests("/writesclubapp.aspx")) {
				if (title.equals(r.get("title"))) {
					found[0] = r;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/**
	 * One controller per test, created on the first start command and reused, as Android keeps one
	 * running service.
	 */
	private ServiceController<SendService> sendService;

	/** Delivers the start commands the app sent to its send service, as Android would. */
	private void runServices() {
		// Drains every queued service start; only SendService starts are delivered, each with
		// flags 0 and start id 1.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(SendService.class.getName())) {
				if (sendService == null) {
					sendService = Robolectric.buildService(SendService.class, i).create();
				}
				sendService.withIntent(i).startCommand(0, 1);
			}
		}
	}

	private void logIn(int userid) {
		// The user is read from the server's account record, so the session holds the same lxt and
		// fields the server checks.
		BaseUserBean user = StandInServer.GSON.fromJson(Store.find("accounts", "userid", userid), BaseUserBean.class);
		LoginSession.setUser(user);
		LoginSession.saveUser(app, user);
	}
}
