/*
 * Screen for picking an attachment file, either by browsing SD card directories or by media
 * category, and handing it back to the caller as a result. onCreate builds the category helper and
 * a five-thread pool, then wires views, adapters and listeners in that order and starts a
 * background scan. Browsing keeps a stack of directory levels shown as breadcrumb buttons.
 * Category mode fills selectedFiles from a media query or passes that list to
 * SelResActivity.loadFiles. A chosen file, including one coming back from the photo picker, leaves
 * through returnResult, which sets the result intent and finishes.
 */
package com.solrano.sendtopic;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.CategoryFileAdapter;
import com.solrano.sendtopic.adapter.FileListAdapter;
import com.solrano.sendtopic.adapter.GalleryAdapter;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.draft.FileMQuery;
import com.solrano.sendtopic.imageloader.AsyncIconLoader;
import com.solrano.sendtopic.file.CategoryStats;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.file.FileScanner;
import com.solrano.sendtopic.file.FileSortHelper;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddResActivity extends BaseActivity implements View.OnClickListener {
	
	Button confirmButton;
	
	private final int maxSelectCount = 5;
	
	/**
	 * Selection limit handed to both list adapters and, as sel_goal, to the photo picker.
	 */
	int maxSelect = 10;

	public Gallery gallery;

	protected LinearLayout galleryLayout;

	GalleryAdapter galleryAdapter;

	/**
	 * Files from the upload map that have a non-empty path; these are shown in the gallery strip.
	 */
	ArrayList<CFileM> uploadedFiles;

	/**
	 * Needs initView to have run first, because it fills categoryList, secondList and dirLayout.
	 * The adapters share selectedFiles, sdFiles, handler and threadPool with this activity, so
	 * later clears and refills of those lists reach the views once notifyDataSetChanged is called.
	 */
	@Override
	public void initData() {
		categoryAdapter = new CategoryFileAdapter(this, selectedFiles, handler,
				maxSelect);
		categoryList.setAdapter(categoryAdapter);

		secondAdapter = new FileListAdapter(this, sdFiles, handler,
				maxSelect, threadPool);
		secondList.setAdapter(secondAdapter);
		
		// 取得所有SDcard
		sdCardPaths = FileScanner.getSdCardPaths();
		// With no SD card found, the root path, directory stack and breadcrumbs stay unset, and
		// only the refresh task below runs.
		if (sdCardPaths.size() > 0) {
			// 设置根目录
			dirStack.clear();
			sdFiles.clear();
			rootPath = sdCardPaths.get(0);
			currentDirPath = rootPath;
			// FileListRefreshTask gets the root path on its own thread, while the root is pushed
			// at once as level 0 of the breadcrumb stack.
			new Thread(new FileListRefreshTask(this, rootPath)).start();
			
			FileItem item = new FileItem();
			item.path = rootPath;
			item.name = FileUtils.getNameFromPath(item.path);
			dirStack.add(item);
			refreshAttachmentButtons();
		}
		
		// Started whether or not an SD card exists.
		new Thread(new AddResRefreshTask(this)).start();
	}
	
	@Override
	public void initEvent() {
		classificationRadio.setOnClickListener(new ClassificationClickListener(this));
		
		memoryCardRadio.setOnClickListener(new SdCardClickListener(this));
		
		categoryList
				.setOnItemClickListener(new CategoryItemClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		categoryList.setOnScrollListener(new FileScrollListener(this));
		secondList.setOnScrollListener(new ResScrollListener(this));
	}
	
	/**
	 * Also registers this activity as the click handler for the back button and all six category
	 * labels; onClick tells them apart by view id.
	 */
	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		backButton.setOnClickListener(this);
		
		sdSwitchGroup = (RadioGroup) findViewById(IdIds.id_switch_sd);
		classificationRadio = (RadioButton) findViewById(IdIds.ace_radbtn_classification_id);
		memoryCardRadio = (RadioButton) findViewById(IdIds.ace_radbtn_memory_card_id);
		
		noResultLayout = (LinearLayout) findViewById(IdIds.id_no_result);
		
		sdcardLayout = (LinearLayout) findViewById(IdIds.ly_sdcard);
		
		sdcardDirScroll = (HorizontalScrollView) findViewById(IdIds.post_add_att_sdcard_dir);
		dirLayout = (LinearLayout) findViewById(IdIds.id_ly_dir);
		secondList = (ListView) findViewById(IdIds.post_add_att_card_second);
		classLayout = (LinearLayout) findViewById(IdIds.post_add_att_see_the_class);
		categoryList = (ListView) findViewById(IdIds.post_add_att_card_category);
		categoryItemLayout = (LinearLayout) findViewById(IdIds.id_ly_category_item);

		musicText = (TextView) findViewById(IdIds.post_add_att_ico_music_tv);
		videoText = (TextView) findViewById(IdIds.post_add_att_ico_mv_tv);
		apkText = (TextView) findViewById(IdIds.post_add_att_ico_apk_tv);
		rarText = (TextView) findViewById(IdIds.post_add_att_ico_rar_tv);
		docText = (TextView) findViewById(IdIds.post_add_att_ico_text_tv);
		pictureText = (TextView) findViewById(IdIds.post_add_att_ico_image_tv);

		musicText.setOnClickListener(this);
		videoText.setOnClickListener(this);
		apkText.setOnClickListener(this);
		rarText.setOnClickListener(this);
		docText.setOnClickListener(this);
		pictureText.setOnClickListener(this);

		// 初始化图片
		uploadedFiles = new ArrayList<CFileM>();
		// Walks the keys in list order, so the gallery follows CAPP.uploadfileList order. Keys
		// missing from the map and entries with an empty path are skipped.
		for (String key : CAPP.uploadfileList) {
			CFileM f = CAPP.uploadfileMap.get(key);
			if (f != null) {
				if(!TextUtils.isEmpty( f.filepathandName ))
				{
					uploadedFiles.add(f);
				}
			}

		}
		gallery = (Gallery) findViewById(IdIds.ace_gallery_chose_photos_id);
		galleryAdapter = new GalleryAdapter(this, uploadedFiles, handler);
		gallery.setAdapter(galleryAdapter);
		confirmButton = (Button) findViewById(IdIds.ace_btn_chose_photos_yes_id);
		// The count comes from the whole upload map, including entries skipped above. For example,
		// 3 map entries give 确定 followed by (3/10) on a second line.
		String text = "确定\n";
		text += "(" + CAPP.uploadfileMap.size() + "/10)";
		confirmButton.setText(text);

		galleryLayout = (LinearLayout) findViewById(IdIds.id_layout_gallery);
	}
	
	/**
	 * Only request code 1 (the photo picker started from onClick) with RESULT_OK is handled. Its
	 * name, filePath and size extras, with size defaulting to 0, become a FileItem that is passed
	 * straight back to this activity's caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		System.out.println("onActivityResult............article.....");
		if (resultCode == RESULT_OK) {
			System.out.println("onActivityResult............article");
			if (requestCode == 1) {
				String name = intent.getStringExtra("name");
				String path = intent.getStringExtra("filePath");
				long size = intent.getLongExtra("size", 0);

				FileItem fi = new FileItem();
				fi.name = name;
				fi.path = path;
				fi.size = size;
				System.out.println(TAG + "  onActivityResult     "
						+ fi.name + "      " + path + "      " + size);
				returnResult(fi);
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		// 图片的处理
		if (v.getId() == IdIds.post_add_att_ico_image_tv) {
			Log.e(TAG, "image  click......................");
			Intent i = new Intent(this, PhotoListAct.class);
			i.putExtra("sel_goal", maxSelect);

			startActivityForResult(i, 1);
			return;
		}

		// 分类
		categoryList.setVisibility(View.VISIBLE);
		categoryItemLayout.setVisibility(View.GONE);
		selectedFiles.clear();

		int id = v.getId();

		// Music and video are filled here from the category helper's query. Apk, zip and doc pass
		// selectedFiles to SelResActivity.loadFiles with types 6, 5 and 4, the same codes
		// loadCounts queries.
		if (id == IdIds.post_add_att_ico_music_tv) {
			categoryHelper.setCurrentCategory(FileCategoryHelper.FileCategory.Music);
			categoryAdapter
					.setCategory(FileCategoryHelper.FileCategory.Music);
			loadFilesForCategory();
		} else if (id == IdIds.post_add_att_ico_mv_tv) {
			categoryHelper.setCurrentCategory(FileCategoryHelper.FileCategory.Video);
			categoryAdapter
					.setCategory(FileCategoryHelper.FileCategory.Video);
			loadFilesForCategory();
		} else if (id == IdIds.post_add_att_ico_apk_tv) {
			categoryHelper.setCurrentCategory(FileCategoryHelper.FileCategory.Apk);
			categoryAdapter
					.setCategory(FileCategoryHelper.FileCategory.Apk);
			startSelectActivity(6);
		} else if (id == IdIds.post_add_att_ico_rar_tv) {
			categoryHelper.setCurrentCategory(FileCategoryHelper.FileCategory.Zip);
			categoryAdapter
					.setCategory(FileCategoryHelper.FileCategory.Zip);
			startSelectActivity(5);
			System.err.println("onclick  zip:" + selectedFiles.size());
		} else if (id == IdIds.post_add_att_ico_text_tv) {
			categoryHelper
					.setCurrentCategory(FileCategoryHelper.FileCategory.Doc);
			categoryAdapter
					.setCategory(FileCategoryHelper.FileCategory.Doc);
			startSelectActivity(4);
		} else if (id == IdIds.phone_act_head_imbtn_back_id) {
			handleBackPress();
			return;
		}

		// From here until back is pressed on the classification tab, categoryMode marks that a
		// category's file list is on screen. The empty tip that follows is shown only when
		// selectedFiles ended up empty.
		categoryMode = true;
		categoryAdapter.notifyDataSetChanged();
		
		// 检查列表是否有数据
		showEmptyTip(selectedFiles.size() > 0 ? false : true, PostStringRes.tips_no_result_file);
	}
	
	public int currentLevel = 0;
	
	public String currentDirPath;
	public String rootPath;
	// 根目录此层级为0，以后累加
	public List<FileItem> dirStack = new ArrayList<FileItem>();
	
	/**
	 * Empty hook, run each time refreshAttachmentButtons finishes rebuilding the breadcrumb row.
	 */
	public void onAttachmentsChanged() {
		
	}
	
	/**
	 * Rebuilds the breadcrumb row from dirStack, one button per level, with the root at index 0.
	 * Each button carries its level index as its tag and shares itemClickListener, so this must
	 * run after every change to dirStack.
	 */
	public void refreshAttachmentButtons() {
		dirLayout.removeAllViews();
		LayoutInflater xmlInflater = LayoutInflater.from(this);
		Button bt = null;
		FileItem item = null;
		for (int i = 0, size = dirStack.size(); i < size; ++i) {
			item = dirStack.get(i);
			bt = (Button) xmlInflater.inflate(
					LayoutIds.post_add_att_button, null);
			bt.setText(item.name);
			bt.setOnClickListener(itemClickListener);
			bt.setTag(i);
			dirLayout.addView(bt);
		}
		
		onAttachmentsChanged();
	}
	
	/**
	 * Any exception from SelResActivity.loadFiles is reported through ErrorReporter and swallowed,
	 * so onClick still goes on to refresh the list and the empty tip.
	 */
	public void startSelectActivity(int type) {
		try {
			SelResActivity.loadFiles(this, type,
					selectedFiles);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	// 添加附件目录层级按钮监听
	public View.OnClickListener itemClickListener = new FileItemClickListener(this);
	
	/**
	 * 显示SD卡选择弹出框
	 */
	public void showSdCardPopup() {

		// Reads sdCardPaths.get(1) below without a size check, so it needs at least two card
		// paths.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(LayoutIds.sdcard_nav, null);

		PopupWindow popupWindow = new PopupWindow(this);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		popupWindow.setWidth(screenWidth/2);
		// More than two cards need room for a third row, so the height grows from 100dp to 150dp.
		if (sdCardPaths.size() > 2) {
			popupWindow.setHeight(ActivityUtils.dip2px(this, 150.0F));
		} else {
			popupWindow.setHeight(ActivityUtils.dip2px(this, 100.0F));
		}
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(StyleIds.popwin_anim_style);
		// Offsets the half-width popup from the anchor's left edge by a quarter of the screen
		// width; a 1080px screen gives width 540 and offset 270.
		int distance = (screenWidth - popupWindow.getWidth()) / 2;
		popupWindow.showAsDropDown(sdcardDirScroll, distance, 0);
		
		// One rescan listener is shared by the card rows' listeners, which also receive the popup.
		RescanClickListener listener = new RescanClickListener(this, popupWindow);

		// 第一个SDcard
		TextView tv = (TextView) view.findViewById(IdIds.sd_1);
		tv.setText(FileUtils.getNameFromPath(sdCardPaths.get(0)));
		tv.setOnClickListener(new FirstTabClickListener(this, listener));

		// 第二个SDcard
		tv = (TextView) view.findViewById(IdIds.sd_2);
		tv.setText(FileUtils.getNameFromPath(sdCardPaths.get(1)));
		tv.setOnClickListener(new SecondTabClickListener(this, listener));

		// 第三个SDcard
		tv = (TextView) view.findViewById(IdIds.sd_3);
		// With only two cards the third row is hidden and gets no listener.
		if (sdCardPaths.size() > 2) {
			tv.setText(FileUtils.getNameFromPath(sdCardPaths.get(2)));
			tv.setOnClickListener(new ThirdTabClickListener(this, listener));
		} else {
			tv.setVisibility(View.GONE);
		}
	}
	
	// 文件分类相关
	LinearLayout noResultLayout;
	
	/**
	 * 无搜索结果提示
	 * 
	 * @param show
	 *            是否显示提示框
	 */
	public void showEmptyTip(boolean show, int stringId) {
		// Only ever shows the tip and sets its text. A false argument leaves the layout's
		// visibility unchanged, so hiding is done by updateEmptyState or switchTab.
		if (show) {
			noResultLayout.setVisibility(View.VISIBLE);
			TextView tv = (TextView) noResultLayout
					.findViewById(IdIds.show_error_status_text);

			tv.setText(stringId);
		}
	}
	
	/**
	 * 二级目录和一级分类目录列表
	 */
	ListView secondList, categoryList;
	
	/**
	 * SDcard以及分类按钮切换 RadioGroup
	 */
	RadioGroup sdSwitchGroup;
	
	/**
	 * 分类按钮
	 */
	RadioButton classificationRadio;

	/**
	 * 文件列表适配器
	 */
	FileListAdapter secondAdapter;
	
	/**
	 * 分类文件适配器
	 */
	CategoryFileAdapter categoryAdapter;
	
	/**
	 * SDcard按钮
	 */
	RadioButton memoryCardRadio;

	/**
	 * 上一步按钮
	 */
	ImageButton backButton;
	
	/**
	 * 多媒体分类布局
	 */
	LinearLayout classLayout;

	/**
	 * 多媒体内容布局
	 */
	LinearLayout categoryItemLayout;

	/**
	 * 文件夹嵌套管理布局
	 */
	LinearLayout dirLayout;

	/**
	 * SDCARD显示布局
	 */
	LinearLayout sdcardLayout;
	/**
	 * SDCARD滚动布局
	 */
	HorizontalScrollView sdcardDirScroll;
	
	/**
	 * MUSIC文字
	 */
	TextView musicText;
	
	/**
	 * VIDEO文字
	 */
	TextView videoText;
	
	/**
	 * APK文字
	 */
	TextView apkText;
	
	/**
	 * ZIP文字
	 */
	TextView rarText;
	
	/**
	 * DOC文字
	 */
	TextView docText;
	
	/**
	 * 图片文字
	 */
	TextView pictureText;
	
	/**
	 * Only music, video and picture have count labels, and other categories are ignored; for
	 * example, (Music, 12) sets the label to 音乐(12).
	 */
	public void updateCategoryCount(FileCategory category, long count) {
		if (category == FileCategory.Music) {
			musicText.setText("音乐(" + count + ")");
		} else if (category == FileCategory.Video) {
			videoText.setText("视频(" + count + ")");
		} else if (category == FileCategory.Picture) {
			pictureText.setText("图片(" + count + ")");
		}
	}
	
	/**
	 * 从选择的选择列表返回
	 */
	public void returnResult(FileItem it) {
		
		// The picked file leaves with intent code 5 and its path under the key url, whereas the
		// picker delivers it as filePath. finish follows at once, so the caller receives RESULT_OK
		// with these extras.
		System.out.println("returnResult:  " + it.name + "-----" + it.path
				+ "-----" + it.size);
		
		Intent intent = new Intent();
		
		intent.putExtra("intent", 5);
		intent.putExtra("name", it.name);
		intent.putExtra("url", it.path);
		intent.putExtra("size", it.size);

		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 分类 FileCategoryHelper
	 */
	FileCategoryHelper categoryHelper;

	/**
	 * 线程池
	 */
	public ExecutorService threadPool;
	
	/**
	 * 消息处理器
	 */
	Handler handler = new AddResHandler(
			this);
	
	/**
	 * SD卡上的文件和文件夹
	 */
	public List<FileItem> sdFiles = new ArrayList<FileItem>();
	
	List<FileItem> tempFiles = new ArrayList<FileItem>();
	
	/**
	 * 分类文件列表
	 */
	public List<FileItem> selectedFiles = new ArrayList<FileItem>();
	
	/**
	 * 加载分类的文件
	 */
	public boolean loadFilesForCategory() {
		// Favorite and All are not queried and return false, leaving selectedFiles untouched. Any
		// other category clears the list first, even when the query returns null.
		FileCategory category = categoryHelper.getCurrentCategory();
		if (category == FileCategory.Favorite
				|| category == FileCategory.All) {
			return false;
		}

		// Sorted by name; each row is read as column 0 id, 1 path, 2 size and 3 modified date.
		Cursor c = categoryHelper.query(category,
				FileSortHelper.SortMethod.name);

		selectedFiles.clear();

		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				FileItem item = new FileItem();
				item.size = c.getLong(2);
				// Rows with a size of zero or below are dropped, so an empty file never appears in
				// the list.
				if (item.size > 0) {
					item.id = c.getLong(0);
					item.path = c.getString(1);
					item.name = FileUtils
							.getNameFromPath(item.path);
					item.dateModified = c.getLong(3);
					selectedFiles.add(item);
					System.out.println("query: " + item.path);
				}
				c.moveToNext();
			}
		}
		// Closed whether or not any rows were read.
		if (c != null) {
			c.close();
		}
		return true;
	}
	
	/**
	 * Runs StartScanTask on a new thread on each call; onCreate calls it once, after the views are
	 * wired.
	 */
	public void startScan() {
		new Thread(new StartScanTask(this)).start();
	}
	
	/**
	 * APK数
	 */
	long apkCount = 0;
	
	/**
	 * ZIP文件的数量
	 */
	long zipCount = 0;
	
	/**
	 * 文档数
	 */
	long docCount = 0;
	
	/**
	 * 加载分类文档个数
	 */
	public void loadCounts() {
		// Count queries for apk (6), zip (5) and doc (4), stored in fields; the type codes match
		// those onClick passes to startSelectActivity.
		FileMQuery mediaMgr = new FileMQuery(
				getApplication());
		apkCount = mediaMgr.queryCount(6);
		zipCount = mediaMgr.queryCount(5);
		docCount = mediaMgr.queryCount(4);
	}
	
	/**
	 * 加载分类个数
	 */
	public void loadCategoryCounts() {
		// Refreshes the helper's counts before reading its map, so the labels show current totals.
		categoryHelper.refreshCounts();
		for (final FileCategory fc : FileCategoryHelper.categories) {
			// count is copied into a final local per category, so each posted Runnable keeps its
			// own value. The label writes go through runOnUiThread because views may only be
			// changed on the UI thread.
			final long count = ((CategoryStats) categoryHelper.getCategoryInfoMap().get(fc)).count;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateCategoryCount(fc, count);
				}
			});
		}
		// Message 6 is sent only after the apk, zip and doc fields are filled.
		loadCounts();
		handler.sendEmptyMessage(6);
	}
	
	/**
	 * True while a category's file list is shown instead of the category grid; handleBackPress
	 * uses it to step back to the grid.
	 */
	boolean categoryMode = false;

	/**
	 * 切换文件、媒体文件列表
	 * 
	 * @param mode
	 *            2：分类视图，其他：SD卡目录
	 */
	public void switchTab(int mode) {
		// Cleared for both modes, since either one leaves any category file list.
		categoryMode = false;
		switch (mode) {
		// 浏览SD分类内容
		case 2: {
			System.out.println("..........bt_category.........");
			// 切换内容框
			sdcardLayout.setVisibility(View.GONE);
			classLayout.setVisibility(View.VISIBLE);
			categoryItemLayout.setVisibility(View.VISIBLE);
			categoryList.setVisibility(View.GONE);

			// 切换提示框
			noResultLayout.setVisibility(View.GONE);

			// 停止图片加载
			try {
				System.out
						.println(" =========AsynFileIconLoader.pool.shutdownNow========");
				// Leaving for the category grid shuts down the shared icon loader pool.
				// shutdownNow interrupts running loads, and a shut-down executor accepts no new
				// tasks.
				if (AsyncIconLoader.executor != null) {
					AsyncIconLoader.executor.shutdownNow();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;

		// 显示SD卡目录
		default: {
			System.out.println("..........bt_sd.........");
			// 切换内容框
			classLayout.setVisibility(View.GONE);
			sdcardLayout.setVisibility(View.VISIBLE);

			// 切换提示框
			noResultLayout.setVisibility(View.GONE);
			// 根据数据个数显示
			showEmptyTip(sdFiles.size() > 0 ? false : true,
					PostStringRes.tips_no_result_sd);
			// Rebuilds the breadcrumbs so the SD view matches the current dirStack.
			refreshAttachmentButtons();
		}
			break;

		}
	}
	
	/**
	 * On the SD tab, steps up one directory, or finishes once only the root level is left. On the
	 * classification tab with a category open, returns to the category grid; otherwise it
	 * finishes. For example, with dirStack [root, DCIM, Camera], Camera is popped and DCIM is
	 * listed into sdFiles.
	 */
	private void handleBackPress() {
		if (sdSwitchGroup.getCheckedRadioButtonId() == IdIds.ace_radbtn_memory_card_id) {
			if (dirStack != null && dirStack.size() > 1) {
				// 返回上一级目录
				dirStack.remove(dirStack.size() - 1);
				refreshAttachmentButtons();
				FileItem item = dirStack.get(dirStack.size() - 1);
				// The listing is reloaded for the new top level before the adapter is notified,
				// since sdFiles is the adapter's backing list.
				FileScanner.listFiles(item.path,
						sdFiles);
				secondAdapter.notifyDataSetChanged();
				// 显示列表为空时提示
				updateEmptyState(sdFiles.size() > 0 ? true : false, PostStringRes.tips_no_result_file);
			} else {
				finish();
			}
		} else if (sdSwitchGroup.getCheckedRadioButtonId() == IdIds.ace_radbtn_classification_id && categoryMode) {
			
			categoryMode = false;
			switchTab(2);
		
		} else {
			finish();
		}
	}
	
	/**
	 * 根据结果显示是否为空
	 */
	public void updateEmptyState(boolean showEmpty, int stringId) {
		// The first argument means the list has data: true hides the tip, false shows it with
		// stringId.
		if (showEmpty) {
			noResultLayout.setVisibility(View.GONE);
		} else {
			showEmptyTip(true, stringId);
		}
		
	}
	
	/**
	 * 所有SDCARD位置
	 */
	List<String> sdCardPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity.onCreate overwrites TAG with the local class name, so that name, not this
		// string, becomes the registry key.
		TAG = "AddResActivity";
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.phone_ace_post_att_g8_1_or_g13_1);
		
		// The helper and pool are created before initData and the click handlers run, because the
		// file list adapter takes threadPool and onClick uses categoryHelper.
		categoryHelper = new FileCategoryHelper(this);
		threadPool = Executors.newFixedThreadPool(5);
		
		initView();
		initData();
		initEvent();
		startScan();
	}
	
	@Override
	protected void onDestroy() {
		// 关闭线程池
		try {
			// shutdownNow interrupts the pool's running tasks and drops queued ones. Any exception
			// is printed, so super.onDestroy still runs and unregisters the activity.
			threadPool.shutdownNow();
			threadPool = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		System.out.println("onKeyDown...");
		// Back goes to handleBackPress without calling up to BaseActivity, whose handler would
		// finish the activity at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK");
			handleBackPress();
			
			return false;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
