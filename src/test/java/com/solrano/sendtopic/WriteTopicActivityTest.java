/*
 * Drives WriteTopicActivity through several post types chosen from its title menu: vote,
 * attachment, hidden with a draft, ask with pictures, blessing, and a composite post with files.
 * Each test fills the form and follows the post through SendService to the requests StandInServer
 * recorded and the files UploadEndpoints received. The static outbox, send queue and upload lists
 * are cleared before each test. Helpers open the editor from its link, write files to the storage
 * card, deliver queued service starts with runServices, and poll with awaitPost until a post with
 * the given title reaches the server.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.send.SendService;
import com.solrano.sendtopic.send.UploadReceiver;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;
import com.solrano.standin.UploadEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WriteTopicActivityTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The outbox, the send queue and the picked files are static: each test starts with them empty. */
	@Before
	public void emptyOutbox() {
		CAPP.clearUploadList();
		SendingActivity.articleList.clear();
		SendingActivity.articleMap.clear();
		SendingActivity.articleList_caogao.clear();
		SendingActivity.articleMap_caogao.clear();
		SendService.articleQueue.clear();
		UploadReceiver.pendingArticles.clear();
		UploadReceiver.uploadingAttachments.clear();
		// Mounted storage is needed for the folders the tests create under the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void votePostReachesTheServerWithItsOptions() {
		// Menu index 8 picks the vote type, whose heading is checked next.
		WriteTopicActivity write = open(8);
		assertEquals("发投票帖", title(write));
		type(write, IdIds.post_edit_title_content_id, "周末去哪儿玩");
		type(write, IdIds.ace_post_edit_content_id, "大家投个票吧，选一个地方");
		// Sending without options is refused with a toast and the editor stays open.
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		assertEquals("请填写投票选项", ShadowToast.getTextOfLatestToast());

		write.findViewById(IdIds.ace_post_btn_set_up_voto_id).performClick();
		pick(write, VoteOptionActivity.class, vote -> {
			ListView options = vote.findViewById(IdIds.ace_post_list_chosed_id);
			// After one click on continue-add the list has at least three rows, and the loop fills
			// the first three with a name each.
			vote.findViewById(IdIds.ace_post_btn_continue_add_id).performClick();
			shadowOf(options).populateItems();
			String[] names = { "爬山", "看海", "游泳" };
			for (int i = 0; i < 3; i++) {
				((EditText) options.getChildAt(i).findViewById(IdIds.vote_option_edit)).setText(names[i]);
			}
			vote.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		});
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		assertTrue(write.isFinishing());

		StandInServer.Request post = awaitPost("周末去哪儿玩");
		assertEquals("8646", post.get("forumid"));
		assertEquals("4", post.get("writetype"));
		assertEquals("大家投个票吧，选一个地方", post.get("content"));
		// Every option, the last one included, is followed by a '|' separator; the stored topic
		// keeps the same string.
		assertEquals("爬山|看海|游泳|", post.get("voteContent"));
		assertEquals("爬山|看海|游泳|", Store.find("topics", "title", "周末去哪儿玩").get("voteContent").getAsString());
		// Once the post has gone out, the outbox list empties.
		assertTrue(waitFor(() -> SendingActivity.articleList.isEmpty()));
	}

	@Test
	public void attachmentPostUploadsTheFilePickedInItsFolder() throws Exception {
		// get(1) is notes.txt; the mp3 and apk make the folder hold three entries for the picker.
		File notes = folder("st_files", "a.mp3", "notes.txt", "setup.apk").get(1);
		WriteTopicActivity write = open(1);
		assertEquals("发软件帖", title(write));
		type(write, IdIds.post_edit_title_content_id, "好用的记事本软件");
		type(write, IdIds.ace_post_edit_content_id, "小巧好用的记事本，推荐大家");
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		// An attachment post needs a resource class first; the fourth row of the type list, index
		// 3, is picked next.
		assertEquals("请先选择资源分类", ShadowToast.getTextOfLatestToast());

		write.findViewById(IdIds.ace_post_btn_chose_type_id).performClick();
		pick(write, ArticleTypeActivity.class, types -> {
			ListView list = types.findViewById(IdIds.phone_ace_list_h_public_id);
			shadowOf(list).populateItems();
			assertEquals("日常工具", ((TextView) list.getChildAt(3).findViewById(IdIds.type_item_name)).getText().toString());
			shadowOf(list).performItemClick(3);
		});
		assertEquals("日常工具", ((Button) write.findViewById(IdIds.ace_post_btn_chose_type_id)).getText().toString());
		ListView rows = write.findViewById(IdIds.ace_post_list_add_att_id);
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(IdIds.att_item_choose).performClick();
		pick(write, SelResActivity.class, picker -> {
			ListView files = picker.findViewById(IdIds.post_add_att_card_second);
			// The picker fills its folder list in the background, so the test waits for st_files,
			// opens it, then waits for its three files.
			assertTrue(waitFor(() -> indexOf(files, "st_files") >= 0));
			row(files, indexOf(files, "st_files")).performClick();
			assertTrue(waitFor(() -> files.getAdapter().getCount() == 3));
			assertEquals(2, ((LinearLayout) picker.findViewById(IdIds.id_ly_dir)).getChildCount());
			row(files, indexOf(files, "notes.txt")).performClick();
		});
		shadowOf(rows).populateItems();
		assertEquals("notes.txt", ((TextView) rows.getChildAt(0).findViewById(IdIds.att_item_name)).getText().toString());
		((EditText) rows.getChildAt(0).findViewById(IdIds.att_item_title)).setText("记事本");
		// Remembers how many uploads already exist, so this post's upload is the one read at that
		// index.
		int uploads = UploadEndpoints.uploads.size();
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();

		StandInServer.Request post = awaitPost("好用的记事本软件");
		assertEquals("101", post.get("uploadtype"));
		assertEquals("4", post.get("classid"));
		// With a single attachment, fileext, actpath and exid each carry one value followed by a
		// comma.
		assertEquals("txt,", post.get("fileext"));
		UploadEndpoints.Upload file = UploadEndpoints.uploads.get(uploads);
		assertEquals("记事本", file.title);
		assertEquals(10001, file.uid);
		assertArrayEquals(Files.readAllBytes(notes.toPath()), file.data);
		// The posted actpath is the upload host prefix plus the path the upload reported, followed
		// by a comma.
		assertEquals("http://upload.example" + file.actpath + ",", post.get("actpath"));
		assertEquals(file.exrid + ",", post.get("exid"));
	}

	@Test
	public void draftSavedOnBackReopensWithItsTextAndType() {
		WriteTopicActivity write = open(7);
		type(write, IdIds.post_edit_title_content_id, "回复可见的资料");
		EditText content = write.findViewById(IdIds.ace_post_edit_content_id);
		content.setText("资料在隐藏内容里");
		write.findViewById(IdIds.ace_post_imgbt_blod_id).performClick();
		assertEquals("资料在隐藏内容里(b)(/b)", content.getText().toString());
		// The content is 8 characters long; bold appends (b)(/b) and places the cursor after the 3
		// characters of (b), at 11, between the tags.
		assertEquals(11, content.getSelectionStart());
		write.findViewById(IdIds.ace_post_imgbt_face_id).performClick();
		GridView faces = write.findViewById(IdIds.gridview_face);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Face cell 2 is expected to come back in the reopened draft as BQ1003, after the closing
		// tag.
		faces.performItemClick(null, 2, 2);
		type(write, IdIds.ace_post_edit_add_point_id, "网盘密码1234");
		// Back with an unsent post opens a dialog offering to save it as a draft; its left button
		// saves and closes the editor.
		write.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		View dialog = dialog(write);
		assertEquals("帖子还没有发送，是否保存为草稿？", ((TextView) dialog.findViewById(IdIds.ace_post_dialog_content_id)).getText().toString());
		dialog.findViewById(IdIds.ace_post_tips_btn_left_id).performClick();
		assertTrue(write.isFinishing());

		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		assertTrue(outbox.findViewById(IdIds.id_resources_radbtn_caogao).isShown());
		outbox.findViewById(IdIds.id_resources_radbtn_caogao).performClick();
		ListView drafts = outbox.findViewById(IdIds.ace_post_list_out_box_id_caogao);
		assertEquals(View.VISIBLE, drafts.getVisibility());
		shadowOf(drafts).populateItems();
		assertEquals("回复可见的资料", ((TextView) drafts.getChildAt(0).findViewById(IdIds.draft_item_title)).getText().toString());
		drafts.getChildAt(0).performClick();
		// The draft row starts the editor by intent; built from it, the editor reopens with the
		// hidden-post type, title, content and point text.
		WriteTopicActivity again = Robolectric.buildActivity(WriteTopicActivity.class, shadowOf(outbox).getNextStartedActivity()).setup().get();
		settle(100);
		assertEquals("发隐藏帖", title(again));
		assertEquals("回复可见的资料", text(again, IdIds.post_edit_title_content_id));
		assertEquals("资料在隐藏内容里(b)(/b)BQ1003", text(again, IdIds.ace_post_edit_content_id));
		assertEquals("网盘密码1234", text(again, IdIds.ace_post_edit_add_point_id));

		type(again, IdIds.post_edit_title_content_id, "不要了");
		// Closing an edited draft asks whether to keep the changes; the right button leaves them
		// out, so the stored draft keeps its first title.
		again.findViewById(IdIds.phone_act_head_imbtn_wrong_id).performClick();
		dialog = dialog(again);
		assertEquals("是否保存对草稿的修改？", ((TextView) dialog.findViewById(IdIds.ace_post_dialog_content_id)).getText().toString());
		dialog.findViewById(IdIds.ace_post_tips_btn_right_id).performClick();
		assertTrue(again.isFinishing());
		assertEquals("回复可见的资料", ArticleStore.loadArticle(app, again.article.topicBean.id).topicBean.title);
	}

	@Test
	public void askPostSendsTheAlbumPicturesPickedAndAScoreWithinThePoints() throws Exception {
		// Three JPEGs in DCIM/Trip, registered with the media store, make one album shown as
		// Trip(3).
		List<File> pictures = folder("DCIM/Trip", "p1.jpg", "p2.jpg", "p3.jpg");
		MediaStoreStandIn.register(pictures);
		WriteTopicActivity write = open(5);
		TextView points = write.findViewById(IdIds.ace_pose_text_have_point_id);
		assertTrue(waitFor(() -> points.getText().length() > 0));
		// The points arrive after opening; 120 is the reward limit, so 121 is refused with a toast
		// and 20 is used instead.
		assertEquals("您有:120分", points.getText().toString());
		assertEquals("注意：奖励分不能超过120分", text(write, IdIds.ace_pose_text_tips_score));
		type(write, IdIds.post_edit_title_content_id, "这是哪里的风景");
		type(write, IdIds.ace_post_edit_content_id, "旅行拍的照片，谁认得这是哪里");
		type(write, IdIds.ace_post_edit_point_id, "121");
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		assertEquals("奖励分数不能超过：120分", ShadowToast.getTextOfLatestToast());
		type(write, IdIds.ace_post_edit_point_id, "20");

		write.findViewById(IdIds.ace_post_imgbt_pic_id).performClick();
		pick(write, PhotoListAct.class, albums -> {
			ListView list = albums.findViewById(IdIds.ace_list_photo_gallery_id);
			assertTrue(waitFor(() -> !albums.isLoading && list.getAdapter().getCount() == 1));
			View album = list.getAdapter().getView(0, null, list);
			assertEquals("Trip(3)", text(album, IdIds.photo_dir_name) + text(album, IdIds.photo_dir_num));
			album.performClick();
			pick(albums, PhotoMulSelectAct.class, photos -> {
				GridView grid = photos.findViewById(IdIds.phone_ace_gridview_chose_phonts_id);
				shadowOf(grid).populateItems();
				// Picks the first and third photos, so the confirm button counts 2 of a 10-photo
				// limit.
				grid.getChildAt(0).performClick();
				grid.getChildAt(2).performClick();
				settle(50);
				assertEquals("确定\n(2/10)", text(photos, IdIds.ace_btn_chose_photos_yes_id));
				photos.findViewById(IdIds.ace_btn_chose_photos_yes_id).performClick();
			});
		});
		assertEquals("2", text(write, IdIds.ace_post_text_pic_number_id));
		int uploads = UploadEndpoints.uploads.size();
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();

		StandInServer.Request post = awaitPost("这是哪里的风景");
		assertEquals("7", post.get("writetype"));
		assertEquals("20", post.get("score"));
		// Each picked picture is uploaded once, and the content embeds each upload's path between
		// (img/) and (/img) after the text and a /// separator.
		assertEquals(2, UploadEndpoints.uploads.size() - uploads);
		for (UploadEndpoints.Upload file : UploadEndpoints.uploads.subList(uploads, uploads + 2)) {
			assertTrue(post.get("content").contains("(img/)http://upload.example" + file.actpath + "(/img)"));
		}
		assertTrue(post.get("content").startsWith("旅行拍的照片，谁认得这是哪里///"));
	}

	@Test
	public void blessingScoresAreLimitedByThePointsAndTheRank() {
		WriteTopicActivity write = open(6);
		TextView points = write.findViewById(IdIds.ace_pose_text_have_point_id);
		assertTrue(waitFor(() -> points.getText().length() > 0));
		assertEquals("注意：总赏分不能超过120分，每条回复得分不能超过2分", text(write, IdIds.ace_pose_text_tips_score));
		type(write, IdIds.post_edit_title_content_id, "祝大家新年快乐");
		type(write, IdIds.ace_post_edit_content_id, "新年快乐，回帖有分送");
		// Each row holds total score, per-reply score and the expected toast: a zero total, a
		// total over the 120 points, a reply score of 5 over the limit of 2, and a reply score of
		// 2 above a total of 1.
		String[][] refused = { { "0", "1", "回复得分和总赏分必须都大于0" }, { "150", "1", "总赏分不能大于：120分" },
				{ "50", "5", "回复得分不能大于2分" }, { "1", "2", "回复得分不能大于总赏分" } };
		for (String[] scores : refused) {
			type(write, IdIds.ace_post_edit_add_point_id_all, scores[0]);
			type(write, IdIds.ace_post_edit_add_point_id, scores[1]);
			write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
			assertEquals(scores[2], ShadowToast.getTextOfLatestToast());
			assertFalse(write.isFinishing());
		}
		// 50 and 2 pass every check: both positive, 50 ≤ 120, 2 ≤ 2 and 2 ≤ 50.
		type(write, IdIds.ace_post_edit_add_point_id_all, "50");
		type(write, IdIds.ace_post_edit_add_point_id, "2");
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();
		StandInServer.Request post = awaitPost("祝大家新年快乐");
		assertEquals("81", post.get("writetype"));
		assertEquals("50", post.get("score"));
		assertEquals("2", post.get("rlyscore"));
	}

	@Test
	public void compositePostWhoseUploadIsRefusedFailsInTheOutboxAndResends() throws Exception {
		folder("st_files", "a.mp3", "b.txt", "c.zip");
		WriteTopicActivity write = open(0);
		type(write, IdIds.post_edit_title_content_id, "分享几个文件");
		type(write, IdIds.ace_post_edit_content_id, "整理出来的几个文件，需要的拿");
		write.findViewById(IdIds.ace_post_imgbt_atte_id).performClick();
		pick(write, SelResActivity.class, picker -> {
			ListView files = picker.findViewById(IdIds.post_add_att_card_second);
			assertTrue(waitFor(() -> indexOf(files, "st_files") >= 0));
			row(files, indexOf(files, "st_files")).performClick();
			assertTrue(waitFor(() -> files.getAdapter().getCount() == 3));
			// Picks rows 0 and 2, which show the selection bar; the final extension check expects
			// these to be the mp3 and the zip.
			row(files, 0).performClick();
			row(files, 2).performClick();
			settle(50);
			assertEquals(View.VISIBLE, picker.galleryLayout.getVisibility());
			picker.findViewById(IdIds.ace_btn_chose_photos_yes_id).performClick();
		});
		assertEquals("2", text(write, IdIds.ace_post_text_att_number_id));
		// UploadEndpoints is told to refuse one upload; the test then expects the article to reach
		// state 3 with no post request recorded.
		UploadEndpoints.refuseNext = 1;
		write.findViewById(IdIds.phone_act_head_imbtn_right_id).performClick();

		SendingActivity outbox = Robolectric.buildActivity(SendingActivity.class).setup().get();
		ListView sending = outbox.findViewById(IdIds.ace_post_list_out_box_id);
		// Service starts are delivered on each poll, because the send service only runs when the
		// test runs it.
		assertTrue(waitFor(() -> {
			runServices();
			return SendingActivity.articleList.get(0).state == 3;
		}));
		assertTrue(StandInServer.get().requests("/writetextapp.aspx").stream().noneMatch(r -> r.get("title").equals("分享几个文件")));
		shadowOf(sending).populateItems();
		View row = sending.getChildAt(0);
		assertEquals("发送失败", text(row, IdIds.draft_item_state));
		Button resend = row.findViewById(IdIds.draft_item_btn);
		assertEquals("重发", resend.getText().toString());
		// Resending goes through this time: the post carries both picked extensions and the outbox
		// empties afterwards.
		resend.performClick();
		StandInServer.Request post = awaitPost("分享几个文件");
		assertEquals("1", post.get("writetype"));
		List<String> exts = Arrays.asList(post.get("fileext").split(","));
		assertTrue(exts.contains("mp3") && exts.contains("zip") && exts.size() == 2);
		assertTrue(waitFor(() -> sending.getAdapter().getCount() == 0));
	}

	/** WriteTopicActivity as its link starts it, switched to the type at this index of its title menu. */
	private WriteTopicActivity open(int typeIndex) {
		// The link carries user id, forum id, lxt and the URL-encoded forum name.
		Uri link = Uri.parse("solranopost://writetopic?userid=10001&forumid=8646&lxt=lxt10001&forumname=" + Uri.encode("跳蚤市场"));
		WriteTopicActivity write = Robolectric.buildActivity(WriteTopicActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
		settle(100);
		// Index 0 keeps the type the link opens with; any other index opens the title popup and
		// clicks that row of its submenu.
		if (typeIndex > 0) {
			write.findViewById(IdIds.phone_act_head_title_text_id).performClick();
			ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(IdIds.phone_ace_list_submenu_id);
			shadowOf(menu).populateItems();
			menu.getChildAt(typeIndex).performClick();
			settle(100);
		}
		return write;
	}

	/** Files of the given names in a new folder on the storage card (pictures are real JPEGs). */
	private static List<File> folder(String path, String... names) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		dir.mkdirs();
		List<File> files = new ArrayList<File>();
		for (String name : names) {
			File f = new File(dir, name);
			try (FileOutputStream out = new FileOutputStream(f)) {
				if (name.endsWith(".jpg")) {
					Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					out.write(("content of " + name).getBytes("UTF-8"));
				}
			}
			files.add(f);
		}
		return files;
	}

	private static String title(WriteTopicActivity write) {
		return text(write, IdIds.phone_act_head_title_text_id);
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}



	private static View dialog(WriteTopicActivity write) {
		settle(50);
		// Settles first so the dialog fragment tagged "dialog" is in place before it is looked up.
		return write.getSupportFragmentManager().findFragmentByTag("dialog").getView();
	}

	/** The row of a file list at this position, as the list draws it. */
	private static View row(ListView list, int position) {
		// Takes a fresh row from the adapter instead of an on-screen child, so rows that were
		// never laid out can still be clicked.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Position of the first FileItem with exactly this name, or -1 if there is none; the waits
	 * poll it until the folder is listed.
	 */
	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FileItem) list.getAdapter().getItem(i)).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}


	/** Runs the send service until the stand-in received the post of this title. */
	private StandInServer.Request awaitPost(String title) {
		// A one-element array lets the lambda keep the match; if the title was posted more than
		// once, the last request found wins.
		StandInServer.Request[] found = new StandInServer.Request[1];
		assertTrue(waitFor(() -> {
			runServices();
			for (StandInServer.Request r : StandInServer.get().requests("/writetextapp.aspx")) {
				if (title.equals(r.get("title"))) {
					found[0] = r;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/**
	 * Created on the first start command and reused, so later commands reach the same service
	 * instance.
	 */
	private ServiceController<SendService> sendService;

	/** Delivers the start commands the app sent to its send service, as Android would. */
	private void runServices() {
		// Takes every queued service start; starts meant for other services are taken and dropped.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(SendService.class.getName())) {
				if (sendService == null) {
					sendService = Robolectric.buildService(SendService.class, i).create();
				}
				// Hands the intent to the same instance with flags 0 and start id 1.
				sendService.withIntent(i).startCommand(0, 1);
			}
		}
	}
}
