/*
 * Full-screen viewer that pages through a list of ItemInfo images in a DetailGallery backed by
 * PhotoGalleryAdapter. onCreate reads the list and start position from the intent, resets the
 * static screen width and URL maps, and selects the start item. Each later selection updates the
 * counter and caption and triggers preloading around it. Tapping an image toggles the bottom bar,
 * whose buttons close the viewer or copy the current image's downloaded file to external storage.
 * onDestroy shuts down the adapter's executor.
 */
package com.solrano.lexungallery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrano.lexungallery.IdResources;
import com.solrano.lexungallery.LayoutIds;
import com.solrano.lexungallery.StringIds;
import com.solrano.lexungallery.adapter.PhotoGalleryAdapter;
import com.solrano.lexungallery.bean.ItemInfo;
import com.solrano.lexungallery.customerview.DetailGallery;
import com.solrano.lexungallery.loader.ImageLoader;
import com.solrano.lexungallery.util.GalleryToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 大图浏览：左右滑动查看一组图片。extras：RESULT_LIST（List&lt;ItemInfo&gt;，title 为图片地址，url 为说明，
 * id 为文件大小），POSITION（起始位置）。底部栏显示说明和 "第几张/共几张"，可返回或把当前图保存到存储卡。
 */
public class PhotoDetilActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	/** 大图框的宽（屏幕宽） */
	public static int screenWidth;
	/** 已加载的图片地址，最近的在前 */
	public static LinkedList<String> loadedUrls = new LinkedList<String>();
	/** 位置 -> 已加载的图片地址 */
	public static Map<Integer, String> positionUrls = new HashMap<Integer, String>();
	/** 保存图片的目录 */
	static final String SAVE_DIR = "sampleco/fleamarket/save";

	public TextView descriptionText;
	TextView numText;
	View bottomLayout;
	DetailGallery gallery;
	PhotoGalleryAdapter adapter;
	/**
	 * Null when the intent has no extras or no RESULT_LIST; every method below checks for this
	 * before using it.
	 */
	List<ItemInfo> items;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.gallery_see_big_pic);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// These statics outlive any one activity instance, so they are cleared here to drop
		// entries from an earlier viewer.
		loadedUrls.clear();
		positionUrls.clear();

		gallery = (DetailGallery) findViewById(IdResources.gallery_btygirl);
		bottomLayout = findViewById(IdResources.see_big_pic_bottom);
		descriptionText = (TextView) findViewById(IdResources.gallery_bottom_img_des);
		numText = (TextView) findViewById(IdResources.gallery_btygirl_img_num_text);
		findViewById(IdResources.bottom_back_bt).setOnClickListener(this);
		findViewById(IdResources.bottom_down_bt).setOnClickListener(this);
		// The caption stays as the loading text until a selection replaces it, and it stays that
		// way for good when there are no items.
		descriptionText.setText(StringIds.gallery_loading_initial_img);

		int position = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			items = (List<ItemInfo>) extras.getSerializable("RESULT_LIST");
			position = extras.getInt("POSITION", 0);
		}
		adapter = new PhotoGalleryAdapter(this, getApplicationContext());
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		if (items != null && items.size() > 0) {
			adapter.setItems(items);
			// An out-of-range start position falls back to the first image; for example, 7 in a
			// 5-item list becomes 0.
			if (position < 0 || position >= items.size()) {
				position = 0;
			}
			// The counter is filled here directly, and onItemSelected keeps it current as the user
			// pages.
			gallery.setSelection(position);
			showNumber(position);
		}
	}

	void showNumber(int position) {
		if (items != null && items.size() > 0) {
			// The counter is 1-based, so position 0 in a 12-item list shows "1/12".
			numText.setText((position + 1) + "/" + items.size());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showNumber(position);
		if (items != null && position >= 0 && position < items.size()) {
			// The caption comes from ItemInfo.url, which in this list holds the description text;
			// title holds the image address.
			descriptionText.setText(items.get(position).url);
		}
		// Every selection asks the adapter to preload around the new position, with 2 as the range
		// argument.
		adapter.preloadAround(position, 2);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 点图片显示或隐藏底部栏。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		bottomLayout.setVisibility(bottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdResources.bottom_back_bt) {
			finish();
		} else if (v.getId() == IdResources.bottom_down_bt) {
			saveCurrent();
		}
	}

	/**
	 * 把当前图复制到存储卡的 sampleco/fleamarket/save 下。
	 */
	void saveCurrent() {
		// This is the gallery's own selection; it is range-checked because it is -1 when nothing
		// is selected.
		int position = gallery.getSelectedItemPosition();
		if (items == null || position < 0 || position >= items.size()) {
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			GalleryToast.showText(this, getString(StringIds.gallery_no_sdcard_to_be_used));
			return;
		}
		// Only an image already in ImageLoader's cache file for its title address can be saved;
		// until that file exists, the loading message is shown instead.
		String url = items.get(position).title;
		String local = ImageLoader.getLocalPath(url);
		File src = local == null ? null : new File(local);
		if (src == null || !src.exists()) {
			GalleryToast.showText(this, getString(StringIds.gallery_loading_initial_img));
			return;
		}
		File root = Environment.getExternalStorageDirectory();
		try {
			// If the free-space check itself throws, the error is logged and the copy goes ahead
			// anyway.
			StatFs stat = new StatFs(root.getAbsolutePath());
			if (stat.getAvailableBytes() < src.length()) {
				GalleryToast.showText(this, getString(StringIds.gallery_sdcard_not_enough));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Files go under the external storage root in sampleco/fleamarket/save, and the directory
		// is created on the first save.
		File dir = new File(root, SAVE_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			GalleryToast.showText(this, getString(StringIds.gallery_create_path_fail));
			return;
		}
		// The copy keeps the cache file name, which ImageLoader derives from the address, so a
		// second save of the same image is refused rather than overwriting the first.
		File dest = new File(dir, src.getName());
		if (dest.exists()) {
			GalleryToast.showText(this, getString(StringIds.gallery_img_is_exist));
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		// Copies in 8 KB chunks. On any failure the partial destination file is deleted, so the
		// exists check above does not block a later retry.
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			GalleryToast.showText(this, "图片已保存到 " + dest.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			dest.delete();
			GalleryToast.showText(this, getString(StringIds.fail_saved));
		} finally {
			// The streams are closed on the success path and the failure path alike.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Shuts down the adapter's executor before the activity is torn down.
		if (adapter != null) {
			adapter.shutdownExecutor();
		}
		super.onDestroy();
	}
}
