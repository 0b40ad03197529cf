/*
 * Shows every picture found under the path from the dirpath extra as a grid, with a back button
 * and no selection of its own. onCreate creates a five-thread pool and reads the dirpath and
 * headtext extras before running initView, initData and initEvent in that order. The title needs
 * headText, initData needs dirPath, and the adapter built in initEvent needs both fileList and the
 * pool. onDestroy drops cached bitmaps under TAG and shuts the pool down.
 */
package com.solrano.sendtopic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.FileGridAdapter;
import com.solrano.sendtopic.imageloader.BitmapCache;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.picture.PictureLister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示选中相册的内所有图片
 * 
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener {

	/* 返回按钮 */
	private ImageButton backButton;
	/* 显示标题 */
	private TextView titleText;
	/* 相册所有图片 */
	public List<FileItem> fileList = new ArrayList();
	/* Gridview */
	public GridView gridView;
	/* gridView适配器 */
	public FileGridAdapter gridAdapter;
	/* 路径数据源 */
	public String dirPath;
	public String headText;
	/*线程池*/
	public ExecutorService threadPool;
	/*线程池 固定大小 5*/
	private final int poolSize = 5;
	/* 更新UI */
	private final Handler handler = new PhotoSelectHandler(this);

	/**
	 * 加载当前可见范围的图片
	 */
	public void loadVisibleThumbnails() {
			int firstPosition = gridView.getFirstVisiblePosition();
			int lastPosition = gridView.getLastVisiblePosition();
			// Widens the visible range by three cells on each side and clamps it to the grid. With
			// cells 6 to 17 visible out of 40, cells 3 to 20 load; with cells 30 to 39 visible,
			// cells 27 to 39 load.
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
	
	AbsListView.OnScrollListener scrollListener = new PhotoSelectScrollListener(this);

	
	@Override
	public void initData() {
		// Replaces the empty list set at construction, so the adapter must not be built before
		// this call.
		fileList = PictureLister.getPicListByPath(this, dirPath);
	}

	@Override
	public void initEvent() {
		gridAdapter = new FileGridAdapter(PhotoSelectActivity.this, fileList, handler, threadPool);
		gridView.setAdapter(gridAdapter);
		gridView.setOnScrollListener(scrollListener);
	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		titleText = (TextView) findViewById(IdIds.phone_act_head_title_text_id);
		titleText.setText(headText);
		backButton.setOnClickListener(this);
		gridView = (GridView) findViewById(IdIds.id_pic_gridview);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		//返回
		if (viewId == IdIds.phone_act_head_imbtn_back_id) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.chose_folder_one_photo);
		threadPool = Executors.newFixedThreadPool(poolSize);
		Intent i = getIntent();
		if (i != null) {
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
		System.out.println(TAG + "   onDestroy");
		try {
			/*移除掉所有这个界面的所有缓存*/
			BitmapCache.removeByPrefix(TAG);
			// shutdownNow interrupts loads that are still running, and the pool is then set to
			// null.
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
