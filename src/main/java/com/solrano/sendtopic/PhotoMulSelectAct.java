/*
 * Shows every picture in one directory as a grid and the files already chosen as a gallery strip,
 * with a confirm button that reports how many files are chosen. The directory path and the title
 * come from the dirpath and headtext extras. The chosen files come from the shared
 * CAPP.uploadfileList and CAPP.uploadfileMap. onCreate creates the five-thread pool and reads the
 * extras before running initView, initData and initEvent. That order is needed because initData
 * writes to the confirm button and reads dirPath, and initEvent builds both adapters from the
 * lists initData fills and from the pool.
 */
package com.solrano.sendtopic;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.GalleryAdapter;
import com.solrano.sendtopic.adapter.GridAdapter;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.imageloader.BitmapCache;
import com.solrano.sendtopic.picture.PictureLister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择多张图片 按具体相册划分
 *
 */
public class PhotoMulSelectAct extends BaseActivity implements View.OnClickListener {
	/* 确定按钮 */
	public Button confirmButton;
	/* 头部标题 */
	private TextView titleText;
	/* 图片列表 */
	public GridView gridView;
	/* 滑动相册 */
	public Gallery gallery;
	/* gridView 适配器 */
	public GridAdapter gridAdapter;
	/* gallery 适配器 */
	public GalleryAdapter galleryAdapter;
	public List<CFileM> pickedFiles = null;
	/* 图片列表 */
	List<CFileM> fileList;

	/* 已选择图片的列表 */
	private ArrayList<CFileM> selectedFiles;

	public String dirPath;
	public Application application;
	public String headText;
	/*线程池*/
	public ExecutorService threadPool;
	/*线程池 固定大小 5*/
	private final int poolSize = 5;
	private final Map<Integer, Boolean> checkedState = new HashMap();
	/*返回键*/
	private ImageButton backButton;
	/*更新UI*/
	private final Handler handler = new PhotoMulSelectHandler(this);

	/**
	 * 加载当前可见范围的图片
	 */
	public void loadVisibleThumbnails() {
			int firstPosition = gridView.getFirstVisiblePosition();
			int lastPosition = gridView.getLastVisiblePosition();
			// Widens the visible range by three cells on each side and clamps it to the grid. With
			// cells 8 to 19 visible in a 30-cell grid, cells 5 to 22 load; with cells 0 to 11
			// visible, cells 0 to 14 load.
			int firstIdx = firstPosition - 3;
			int lastIdx = lastPosition + 3;
			if (firstIdx < 0) {
				firstIdx = 0;
			}
			if (lastIdx >= gridView.getCount()) {
				lastIdx = gridView.getCount() - 1;
			}
			gridAdapter.imageLoader.setLoadLimit(firstIdx, lastIdx);
			gridAdapter.imageLoader.loadImages();
	}
	
	AbsListView.OnScrollListener scrollListener = new PhotoMulSelectScrollListener(this);
	
	@Override
	public void initData() {
		/*确认按钮*/
		String text = "确定" + "\n" + "(" + CAPP.uploadfileMap.size() + "/" + 10 + ")";
		// The label shows the number of chosen files against a fixed 10, so with three files
		// chosen it reads 确定 with (3/10) on a second line.
		confirmButton.setText(text);
		pickedFiles = new ArrayList();
		fileList = new ArrayList();
		selectedFiles = new ArrayList<CFileM>();
		// Keeps the order of uploadfileList and skips any path that has no entry in uploadfileMap
		// or whose filepathandName is empty.
		for (String path : CAPP.uploadfileList) {
			CFileM file = CAPP.uploadfileMap.get(path);
			if (file != null && !TextUtils.isEmpty(file.filepathandName)) {
				selectedFiles.add(file);
			}
		}
		// Replaces the empty list made above with the pictures listed for dirPath.
		fileList = PictureLister.getPicListByDir(this, dirPath);
	}

	@Override
	public void initEvent() {
		gridAdapter = new GridAdapter(this, fileList, 0, handler, threadPool);
		gridView.setAdapter(gridAdapter);
		gridView.setOnScrollListener(scrollListener);
		galleryAdapter = new GalleryAdapter(this, selectedFiles, handler);
		gallery.setAdapter(galleryAdapter);
	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		titleText = (TextView) findViewById(IdIds.phone_act_head_title_text_id);
		titleText.setText(headText);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(IdIds.ace_btn_chose_photos_yes_id);
		confirmButton.setOnClickListener(this);
		gallery = (Gallery) findViewById(IdIds.ace_gallery_chose_photos_id);
		gridView = (GridView) findViewById(IdIds.phone_ace_gridview_chose_phonts_id);
	}

	@Override
	public void onClick(View v) {
		System.out.println("onClick...................");
		int viewId = v.getId();
		//返回
		if (viewId == IdIds.phone_act_head_imbtn_back_id) {
			finish();
		}
		//确定
		else if (viewId == IdIds.ace_btn_chose_photos_yes_id) {
			// Confirming with nothing chosen does nothing. Otherwise the chosen count is returned
			// under num and the screen closes.
			if (CAPP.uploadfileMap.size() > 0) {
				Intent data = new Intent();
				data.putExtra("num", CAPP.uploadfileMap.size());
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG is set before super.onCreate and later prefixes the cache entries removed in
		// onDestroy.
		TAG = "PhotoMulSelectAct";
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.phone_photos_chose_photos);
		threadPool = Executors.newFixedThreadPool(poolSize);
		onCreateDialog(0);
		application = getApplication();
		Intent i = getIntent();
		if(i !=null){
			dirPath = i.getExtras().getString("dirpath");
			headText = i.getExtras().getString("headtext");
		}
		Log.d(TAG, "dirpath:"+dirPath);
		initView();
		initData();
		initEvent();
	}
	
	@Override
	protected void onDestroy() {
		try {
			/*移除掉所有这个界面的所有缓存*/
			BitmapCache.removeByPrefix(TAG);
			// shutdownNow drops queued loads and interrupts running ones, and the pool is then set
			// to null.
			threadPool.shutdownNow();
			threadPool = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
