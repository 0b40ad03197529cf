/*
 * Runs a drawing screen with two layers switched by radio buttons: handwriting (fingerLayout with
 * FingerView and FingerShowView, both given the bitmaps list) and doodling (doodleLayout with
 * DoodleView over a background image picked through a content chooser). A checkbox opens a
 * swatches panel that holds a two-page ViewPager of color grids cut from a 24-entry colorList.
 * Every page adapter is kept in colorAdapters, so a selection change reaches all pages. The seek
 * bar sets DoodleView's static brush size. Revoke and send clicks become handler messages, and
 * saveCanvas and saveDrawing write JPEGs under saveDir.
 */
package com.solrano.message.ex.doodle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.solrano.common.util.DebugLog;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.config.AppConfig;
import com.solrano.message.media.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaintActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private FingerShowView fingerShowView;

	FingerView fingerView;



	private FrameLayout fingerLayout;
	private FrameLayout doodleLayout;
	private LinearLayout swatchesLayout;
	private LinearLayout brushSizeLayout;
	private CheckBox swatchesToggle;
	private RadioButton writeRadio;
	private RadioButton doodleRadio;
	private ImageButton picButton;
	private ImageButton revokeButton;
	private Button sendButton;

	/**
	 * 图片显示控件
	 */
	ImageView backgroundView;
	/**
	 * 涂鸦视图
	 */
	DoodleView doodleView;

	private SeekBar brushSizeBar;
	private ImageView brushSizeIcon;
    private ViewPager colorPager;
    private List<View> colorPages;

    /**
     * One indicator image per color page; currentDot is the index of the page currently marked.
     */
    private ImageView[] dots;
    int currentDot;

	String logTag = "PaintActivity";
	private final int colorPageCount = 2;
	/**
	 * Both start at 1 and are handed to updateAdapters as the selected color index when their mode
	 * is chosen.
	 */
	int writeMode = 1;
	int doodleMode = 1;
	
	/**
	 * 存储涂鸦
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<HashMap<String, Object>> colorList;
	private ArrayList<ColorItemAdapter> colorAdapters = new ArrayList<ColorItemAdapter>();
	private String saveDir;
	/**
	 * Painted behind an image picked in onActivityResult.
	 */
	final int backgroundColor = Color.parseColor("#FFFFFF");
	int selectedIndex = 0;
	boolean isDoodling = false;
	/**
	 * Mirrors the seek bar progress; onCreate resets it to 15 and pushes that value into the bar.
	 */
	private int brushSize = 15;
	/**
	 * 加载图片
	 */
	private Bitmap loadBitmap(String dir) {
		// Returns null when the file is missing, cannot be decoded, or decoding runs out of memory
		// (a collection is requested in that case); the stream is closed on every path.
		File file = new File(dir);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Bitmap bmp = BitmapFactory.decodeStream(fis);
			if (bmp != null) {
				return bmp;
			}
		} catch (FileNotFoundException e) {
			DebugLog.log(e);
		} catch (OutOfMemoryError e) {
			System.gc();
		} finally {
			closeQuietly(fis);
		}
		return null;
	}

	/**
	 * Logs rather than throws an IOException, and skips null, so finally blocks can call it
	 * whether or not the stream was ever opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				DebugLog.log(e);
			}
		}
	}

	/**
	 * Inflates one page, gives its GridView an adapter over that page's 12 colors plus the shared
	 * touch and click listeners, and returns the GridView itself as the pager page. Adding the
	 * adapter to colorAdapters is what lets updateAdapters refresh this page later.
	 */
	private View createColorPage(int pageNumber) {
		View page = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.solrano_pmsg_color_page, null);
		GridView gridView = (GridView) page.findViewById(IdRes.doodle_swatches_gv_id);
		ColorItemAdapter adapter = new ColorItemAdapter(this);
		adapter.items = getPageItems(pageNumber);
		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(getTouchListener());
		gridView.setOnItemClickListener(getItemClickListener());
		colorAdapters.add(adapter);
		return gridView;
	}

	/**
	 * Captures doodleLayout, so the background image and the doodle together, and writes it as a
	 * quality-100 JPEG named by the current time in milliseconds under saveDir, creating the
	 * folder if needed. Returns the file path, or null when there is no cache, DoodleView reports
	 * no drawing, or writing fails.
	 */
	final String saveDrawing() {
		// The cache is enabled and built only on the first call; after that this branch is
		// skipped.
		if (!doodleLayout.isDrawingCacheEnabled()) {
			doodleLayout.setDrawingCacheEnabled(true);
			doodleLayout.buildDrawingCache();
		}
		Bitmap capbmp = doodleLayout.getDrawingCache();
		if (capbmp != null && doodleView.hasDrawing()) {
			String fileName = System.currentTimeMillis() + ".jpg";
			File pngPath = new File(saveDir);
			if (pngPath != null && !pngPath.exists()) {
				pngPath.mkdirs();
			}
			String pngPathNet = saveDir + File.separator + fileName;
			FileOutputStream fos = null;
			try {

				fos = new FileOutputStream(new File(pngPathNet));
				capbmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				// Closing here and nulling fos leaves closeQuietly in finally nothing to do on
				// success, while a failure before this point still gets the stream closed.
				fos.close();
				fos = null;
				return pngPathNet;
			} catch (FileNotFoundException e) {
				DebugLog.log(e);
			} catch (IOException e) {
				DebugLog.log(e);
			} finally {
				closeQuietly(fos);
			}
		}
		return null;
	}

	/**
	 * position is the 1-based swatch number; color is a hex string without a leading '#'.
	 */
	private HashMap<String, Object> createColorItem(int id, String color) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("position", id);
		map.put("color", color);
		return map;
	}

	/**
	 * Writes FingerShowView's bitmap the same way saveDrawing writes the doodle, but only when
	 * that bitmap exists and the bitmaps list has at least one entry. Returns the path, or null.
	 */
	final String saveCanvas() {
		if (fingerShowView.bitmap != null && bitmaps.size() > 0) {

			String fileName = System.currentTimeMillis() + ".jpg";
			File pngPath = new File(saveDir);
			if (pngPath != null && !pngPath.exists()) {
				pngPath.mkdirs();
			}

			String pngPathNet = saveDir + File.separator + fileName;
			FileOutputStream fos = null;
			try {

				fos = new FileOutputStream(new File(pngPathNet));
				fingerShowView.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
				fos.close();
				fos = null;
				return pngPathNet;
			} catch (FileNotFoundException e) {
				DebugLog.log(e);
			} catch (IOException e) {
				DebugLog.log(e);
			} finally {
				closeQuietly(fos);
			}
		}
		return null;
	}

	/**
	 * Takes 12 consecutive colors for a 1-based page: page 1 gets indexes 0 to 11 and page 2 gets
	 * 12 to 23. Because colorList holds 24 items, initColors must have run and pageNumber must be
	 * 1 or 2, or get throws IndexOutOfBoundsException.
	 */
	private ArrayList<HashMap<String, Object>> getPageItems(int pageNumber) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = (pageNumber - 1) * 12, len = i + 12; i < len; i++) {
			items.add(colorList.get(i));
		}
		return items;
	}

	/**
	 * Uses the first colorPageCount children of doodleColorLayout as page dots, so that layout
	 * needs at least two ImageView children. Dot 0 is disabled to mark the first page as current.
	 */
	private void initDots2() {
        LinearLayout ll = (LinearLayout) findViewById(IdRes.doodleColorLayout);
        dots = new ImageView[colorPageCount];

        for (int i = 0; i < colorPageCount; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);

            // 设置位置tag，方便取出与当前位置对应
            dots[i].setTag(i);
            Log.d(logTag, "initDots()   "+i);
        }

        currentDot = 0;
        dots[currentDot].setEnabled(false);
		Log.d(logTag, "initDots()11111111");
    }

	/**
	 * The parameter shadows the selectedIndex field, which stays unchanged here; each registered
	 * page adapter receives the index and redraws.
	 */
	final void updateAdapters(int selectedIndex) {
		for (ColorItemAdapter adapter : colorAdapters) {
			adapter.setSelectedIndex(selectedIndex);
			adapter.notifyDataSetChanged();
		}

	}

    /**
     * Must run after initColors, because createColorPage reads colorList. Pages are created as 1
     * then 2, so pager position 0 shows colors 1 to 12.
     */
    private void initViewPager() {
        colorPager = (ViewPager) findViewById(IdRes.viewPagerColor);
        colorPages = new ArrayList<View>();
        colorPages.add(createColorPage(1));
        colorPages.add(createColorPage(2));
        colorPager.setAdapter(new ColorPagerAdapter(colorPages));
		colorPager.setCurrentItem(0);
        colorPager.setOnPageChangeListener(this);
		Log.d(logTag, "InitViewPager()11111111");
    }

	/**
	 * Ignores positions outside 0 to colorPageCount - 1 and the page already marked. For example,
	 * moving from 0 to 1 gives dot 1 the focused image and dot 0 the normal one.
	 */
	private void selectDot(int position) {
		if (position < 0 || position > colorPageCount - 1 || currentDot == position) {
			return;
		}

		dots[position].setImageResource(DrawableRes.doodle_scroll_circle_foc);
		dots[currentDot].setImageResource(DrawableRes.doodle_scroll_circle_nor);

		currentDot = position;
	}

	private View.OnTouchListener getTouchListener() {
		return new ColorTouchListener(this);
	}

	private AdapterView.OnItemClickListener getItemClickListener() {
		Log.d(logTag, "OnItemClickListener");
		return new ColorItemClickListener(this);
	}

	/**
	 * Fills the 24 swatches in display order; getPageItems depends on exactly this count, 12 per
	 * page.
	 */
	private void initColors() {
		colorList = new ArrayList<HashMap<String, Object>>();
		colorList.add(createColorItem(1, "011eff"));
		colorList.add(createColorItem(2, "fe0000"));
		colorList.add(createColorItem(3, "ff00ea"));
		colorList.add(createColorItem(4, "140c09"));
		colorList.add(createColorItem(5, "00ccff"));
		colorList.add(createColorItem(6, "00641c"));
		colorList.add(createColorItem(7, "9bff69"));
		colorList.add(createColorItem(8, "f0ff00"));
		colorList.add(createColorItem(9, "ff9c00"));
		colorList.add(createColorItem(10, "ff5090"));
		colorList.add(createColorItem(11, "9e9e9e"));
		colorList.add(createColorItem(12, "f5f5f5"));
		colorList.add(createColorItem(13, "6d8764"));
		colorList.add(createColorItem(14, "ff8e01"));
		colorList.add(createColorItem(15, "a20025"));
		colorList.add(createColorItem(16, "60a917"));
		colorList.add(createColorItem(17, "009a42"));
		colorList.add(createColorItem(18, "ffe4b5"));
		colorList.add(createColorItem(19, "f79a00"));
		colorList.add(createColorItem(20, "d80073"));
		colorList.add(createColorItem(21, "0050ef"));
		colorList.add(createColorItem(22, "008a00"));
		colorList.add(createColorItem(23, "844d00"));
		colorList.add(createColorItem(24, "ff2c73"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 is the image pick started in onClick. A canceled result (resultCode 0)
		// or missing data leaves the background untouched.
		switch (requestCode) {
		case 10:
			if (resultCode == 0 || data == null) {
				return;
			}
			// 获得图片的uri
			Uri uri = data.getData();
			String dir = null;
			// Resolves the picked URI to a file path through the MediaStore DATA column, then
			// shows that file on white as the doodle background. With a null uri or cursor the
			// method returns without calling super; once a cursor was read it breaks out and
			// reaches super.
			if (uri != null) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					try {
						// 获得图片路径所在列的索引
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						if (cursor.moveToFirst()) {
							// 最后根据索引值获取图片路径
							dir = cursor.getString(column_index);
						}
						File file = dir == null ? null : new File(dir);
						if (file != null && file.exists()) {
							DebugLog.log("图片路径为：" + dir);
							// bmp is null if decoding failed; the white background is still set
							// and the image is cleared.
							Bitmap bmp = loadBitmap(dir);
							backgroundView.setBackgroundColor(backgroundColor);
							backgroundView.setImageBitmap(bmp);
						}
					} catch (IllegalArgumentException e) {
						DebugLog.log(e);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					break;
				}
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checked events switch modes. Unchecking swatchesToggle re-enters this method with
		// isChecked false, which hides the swatches panel, so a mode switch always closes it.
		if (isChecked) {
			int id = buttonView.getId();
			if (id == IdRes.doodle_topnav_wirte) {
				doodleLayout.setVisibility(View.GONE);
				fingerLayout.setVisibility(View.VISIBLE);
				isDoodling = false;
				picButton.setVisibility(View.GONE);
				swatchesToggle.setChecked(false);
				updateAdapters(writeMode);
			} else if (id == IdRes.doodle_topnav_doodle) {
				fingerLayout.setVisibility(View.GONE);
				doodleLayout.setVisibility(View.VISIBLE);
				isDoodling = true;
				picButton.setVisibility(View.VISIBLE);
				swatchesToggle.setChecked(false);
				updateAdapters(doodleMode);
			} else if (id == IdRes.doodle_bottomnav_ico_swatches) {
				// The brush size row is shown with the swatches only in doodle mode.
				if (isDoodling) {
					brushSizeLayout.setVisibility(View.VISIBLE);
				} else {
					brushSizeLayout.setVisibility(View.GONE);
				}
				swatchesLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (buttonView.getId() == IdRes.doodle_bottomnav_ico_swatches) {
				swatchesLayout.setVisibility(View.GONE);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new PaintHandler(this);

	@Override
	public void onClick(View v) {
		// The picture button closes the swatches panel and requests any openable image with
		// request code 10, which onActivityResult handles.
		int id = v.getId();
		if (id == IdRes.doodle_bottomnav_ico_pic) {
			swatchesToggle.setChecked(false);
			DebugLog.log("打开图库");
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			Log.d(logTag, "doodle_bottomnav_ico_pic onClick");
			startActivityForResult(intent, 10);
		}else if(id == IdRes.doodle_bottomnav_ico_revocation)
		{
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}else if(id == IdRes.doodle_bottomnav_btn_send)
		{
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.solrano_pmsg_avtivity_doodle);
		
		// Both finger views are handed the activity's bitmaps list, whose size saveCanvas checks.
		fingerShowView = (FingerShowView) findViewById(IdRes.fingerShowView);
		fingerView = (FingerView) findViewById(IdRes.fingerView);
		fingerShowView.setDataBitmaps(bitmaps);
		fingerView.setDataBitmaps(bitmaps);
		fingerLayout = (FrameLayout) findViewById(IdRes.finger_layout);
		doodleLayout = (FrameLayout) findViewById(IdRes.doodle_layout);
		swatchesLayout = (LinearLayout) findViewById(IdRes.swatches_layout);
		brushSizeLayout = (LinearLayout) findViewById(IdRes.brush_size_layout);
		backgroundView = (ImageView) findViewById(IdRes.imageview_background);
		doodleView = (DoodleView) findViewById(IdRes.doodleview);
		brushSizeIcon = (ImageView) findViewById(IdRes.doodle_ico_brush_size);
		picButton = (ImageButton) findViewById(IdRes.doodle_bottomnav_ico_pic);
		revokeButton = (ImageButton) findViewById(IdRes.doodle_bottomnav_ico_revocation);
		sendButton = (Button) findViewById(IdRes.doodle_bottomnav_btn_send);
		picButton.setOnClickListener(this);
		revokeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		writeRadio = (RadioButton) findViewById(IdRes.doodle_topnav_wirte);
		doodleRadio = (RadioButton) findViewById(IdRes.doodle_topnav_doodle);
		swatchesToggle = (CheckBox) findViewById(IdRes.doodle_bottomnav_ico_swatches);
		writeRadio.setOnCheckedChangeListener(this);
		doodleRadio.setOnCheckedChangeListener(this);
		swatchesToggle.setOnCheckedChangeListener(this);
		brushSizeBar = (SeekBar) findViewById(IdRes.doodle_brush_size_seenar);
		brushSizeBar.setOnSeekBarChangeListener(this);

		// Listeners are already attached, so this fires onCheckedChanged and sets up write mode.
		// At this point colorAdapters is still empty, so updateAdapters has no effect until
		// initViewPager has built the pages.
		writeRadio.setChecked(true);
		isDoodling = false;
		brushSize = 15;
		brushSizeBar.setProgress(brushSize);
		// Order matters: colors before pages, and dots before the pager listener that calls
		// selectDot.
		initColors();
		initDots2();
		initViewPager();
		// saveDir is assigned only here, so the save methods must not run before onCreate
		// finishes.
		saveDir = FileUtils.getStorageDir(this) + File.separator + AppConfig.picDir;
	}

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot indicator in step with the visible color page.
        selectDot(position);
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Publishes the size through DoodleView's static brushSize, so it applies to every
		// DoodleView. The preview icon is set to 5 + progress pixels per side; for example,
		// progress 15 gives a 20 by 20 icon.
		if (seekBar == brushSizeBar) {
			brushSize = progress;
			DoodleView.brushSize = progress;
			// 动态改变笔尖的大小
			Log.d(logTag, "imageViewSize.getLayoutParams().width height" + brushSizeIcon.getLayoutParams().width + " " + brushSizeIcon.getLayoutParams().height);
			ViewGroup.LayoutParams linearParams = brushSizeIcon.getLayoutParams();
			linearParams.width = 5 + progress;
			linearParams.height = 5 + progress;
			brushSizeIcon.setLayoutParams(linearParams);
			Log.d(logTag, "brushSize " + brushSize);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(logTag, "拖动中...");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(logTag, "拖动完毕...");
	}

}
