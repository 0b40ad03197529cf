/*
 * Tests SelResActivity, the file picker, against files written before each test into
 * Download/st_files on the storage card and registered with MediaStoreStandIn. The first test
 * waits for the scan to finish and checks each category's count. It then browses the music and
 * document categories and checks that the picked document comes back as id, name, path and size.
 * The second test follows the picture category through PhotoListAct and PhotoSelectActivity,
 * handing each result back up the chain by hand.
 */
package com.solrano.sendtopic;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solrano.fleamarket.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelResActivityTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private List<File> files;

	/** A folder of this run on the storage card, its music and pictures in the media store. */
	@Before
	public void files() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download/st_files");
		dir.mkdirs();
		files = new ArrayList<File>();
		// By extension this gives one mp3, one apk, two txt, one zip and two jpg, matching the
		// counts the first test expects: documents 2, music 1, video 0, pictures 2, apk 1,
		// archives 1.
		for (String name : new String[] { "song.mp3", "setup.apk", "notes.txt", "book.txt", "pack.zip", "p1.jpg", "p2.jpg" }) {
			File f = new File(dir, name);
			try (FileOutputStream out = new FileOutputStream(f)) {
				if (name.endsWith(".jpg")) {
					// Pictures get real JPEG bytes from a 40x30 bitmap so they decode as images;
					// other files get a short text body, so every file has a non-zero size.
					Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					out.write(("content of " + name).getBytes("UTF-8"));
				}
			}
			files.add(f);
		}
		// MediaStoreStandIn keeps the list statically and answers queries from it; registering
		// again replaces the previous test's files.
		MediaStoreStandIn.register(files);
	}

	@Test
	public void categoriesShowTheirCountsAfterTheScanAndReturnTheFilePicked() {
		SelResActivity picker = Robolectric.buildActivity(SelResActivity.class, new Intent(app, SelResActivity.class).putExtra("id", 1)).setup().get();
		// Counts appear only when the scan is done, so the wait covers both the hidden progress
		// bar and a final document label before any other count is read.
		assertTrue(waitFor(() -> picker.progressBar.getVisibility() == View.GONE && text(picker, IdIds.post_add_att_ico_text_tv).equals("文档(2)")));
		assertEquals("音乐(1)", text(picker, IdIds.post_add_att_ico_music_tv));
		assertEquals("视频(0)", text(picker, IdIds.post_add_att_ico_mv_tv));
		assertEquals("图片(2)", text(picker, IdIds.post_add_att_ico_image_tv));
		assertEquals("安装包(1)", text(picker, IdIds.post_add_att_ico_apk_tv));
		assertEquals("压缩包(1)", text(picker, IdIds.post_add_att_ico_rar_tv));

		// Switches to the category view; a category tap lists its files, and back returns to the
		// category grid.
		picker.findViewById(IdIds.ace_radbtn_classification_id).performClick();
		picker.findViewById(IdIds.post_add_att_ico_music_tv).performClick();
		ListView list = picker.findViewById(IdIds.post_add_att_card_category);
		assertEquals(1, list.getAdapter().getCount());
		picker.findViewById(IdIds.phone_act_head_imbtn_back_id).performClick();
		assertEquals(View.VISIBLE, picker.findViewById(IdIds.id_ly_category_item).getVisibility());
		picker.findViewById(IdIds.post_add_att_ico_text_tv).performClick();
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// The test does not rely on the order of the two .txt rows, so it looks up which position
		// holds notes.txt before clicking.
		int notes = text(list.getChildAt(0), IdIds.file_item_name).equals("notes.txt") ? 0 : 1;
		shadowOf(list).performItemClick(notes);
		settle(50);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(1, result.getIntExtra("id", 0));
		assertEquals("notes.txt", result.getStringExtra("name"));
		// files.get(2) is notes.txt, the third name written in setup.
		assertEquals(files.get(2).getPath(), result.getStringExtra("url"));
		assertEquals(files.get(2).length(), result.getLongExtra("size", 0));
	}

	@Test
	public void pictureCategoryReturnsTheOnePhotoPickedInItsAlbum() {
		SelResActivity picker = Robolectric.buildActivity(SelResActivity.class, new Intent(app, SelResActivity.class).putExtra("id", 2)).setup().get();
		picker.findViewById(IdIds.ace_radbtn_classification_id).performClick();
		picker.findViewById(IdIds.post_add_att_ico_image_tv).performClick();
		ShadowActivity.IntentForResult toAlbums = shadowOf(picker).getNextStartedActivityForResult();
		// The picture category does not list files itself but starts the album list with sel_goal
		// 10.
		assertEquals(10, toAlbums.intent.getIntExtra("sel_goal", 0));
		PhotoListAct albums = Robolectric.buildActivity(PhotoListAct.class, toAlbums.intent).setup().get();
		ListView list = albums.findViewById(IdIds.ace_list_photo_gallery_id);
		// Both pictures sit in st_files, so exactly one album is expected once loading has
		// finished.
		assertTrue(waitFor(() -> !albums.isLoading && list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).performClick();
		ShadowActivity.IntentForResult toPhotos = shadowOf(albums).getNextStartedActivityForResult();
		assertEquals(PhotoSelectActivity.class.getName(), toPhotos.intent.getComponent().getClassName());
		PhotoSelectActivity photos = Robolectric.buildActivity(PhotoSelectActivity.class, toPhotos.intent).setup().get();
		assertEquals("st_files", text(photos, IdIds.phone_act_head_title_text_id));
		GridView grid = photos.findViewById(IdIds.id_pic_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		shadowOf(grid).populateItems();
		// The second grid cell is picked; since the grid order is not asserted, the result check
		// accepts either picture.
		grid.getChildAt(1).performClick();
		settle(50);
		// Robolectric does not pass results between activities: the photo grid's result goes to
		// the album list, which finishes, then the album list's result goes to the picker, which
		// finishes with the chosen file.
		shadowOf(albums).receiveResult(toPhotos.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertTrue(albums.isFinishing());
		shadowOf(picker).receiveResult(toAlbums.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(2, result.getIntExtra("id", 0));
		String picked = result.getStringExtra("url");
		assertTrue(picked.equals(files.get(5).getPath()) || picked.equals(files.get(6).getPath()));
		assertEquals(new File(picked).getName(), result.getStringExtra("name"));
		assertEquals(new File(picked).length(), result.getLongExtra("size", 0));
	}
}
