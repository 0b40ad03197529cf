/*
 * Shows the picture directories stored in a local database as a list, filling it on a background
 * thread and loading thumbnails only near the visible rows. onCreate creates a five-thread pool,
 * then runs initView, initData and initEvent in that order. That order matters because initData
 * gives the pool, the handler and the views found by initView to the adapter, then starts the
 * PicDirLoader thread. A result that comes back from a screen started here is passed on unchanged
 * to this screen's caller. onDestroy stops the hint animation, drops cached bitmaps whose keys
 * start with TAG and shuts the pool down.
 */
package com.solrano.sendtopic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.PicDirAdapter;
import com.solrano.sendtopic.db.FileDbHelper;
import com.solrano.sendtopic.bean.CPicdir;
import com.solrano.sendtopic.imageloader.BitmapCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择多张图片到 目录列表界面
 *
 */
public class PhotoListAct extends BaseActivity implements View.OnClickListener {
	/* 模式 */
	public int mode = 0;
	/* 返回按钮 */
	public ImageButton backButton;
	/* 头部文字 */
	TextView titleText;
	/* 相册列表 */
	public List<CPicdir> picDirs = null;
	/* 列表适配器 */
	PicDirAdapter adapter;
	/*线程池*/
	public ExecutorService threadPool;
	/*线程池 固定大小 5*/
	private final int poolSize = 5;
	/* 更新UI */
	final Handler handler = new PhotoListHandler(this);
	/* 目录列表 */
	List<CPicdir> picDirList ;
	boolean hasMore = true;
	boolean scrolling =false ;
	
	ListView listView;
	
	LinearLayout loadingTips;
	
	 ImageView hintImage;
	
	ProgressBar progressBar ;
	
	public boolean isLoading;
	
	
	/**
	 * Copies the rows from FileDbHelper.queryPicDirs into a typed list, casting each element to
	 * CPicdir, so an element of another type would throw ClassCastException. A new helper is built
	 * on the Application context on each call.
	 */
	public  List<CPicdir> loadPicDirs() {
		List<CPicdir> tmpList = new ArrayList();
		FileDbHelper dbhelper = new FileDbHelper(getApplication());
		List tmplist = dbhelper.queryPicDirs();
		Log.d("lx", "d  "+tmplist.size());
		for(int i =0; i< tmplist.size();i++){
			tmpList.add((CPicdir) tmplist.get(i));
		}
		return tmpList;
	}
	

	AbsListView.OnScrollListener scrollListener = new PhotoListScrollListener(this);
	
	
	/**
	 * 加载当前可见范围的图片
	 */
	public void loadVisibleThumbnails() {
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		// Widens the visible range by one row on each side, then clamps it to the list. With rows
		// 3 to 9 visible in a 20-row list, rows 2 to 10 load; with rows 15 to 19 visible, rows 14
		// to 19 load. An empty list yields the range 0 to -1.
		int firstIdx = firstPosition - 1;
		int lastIdx = lastPosition + 1;
		if (firstIdx < 0) {
			firstIdx = 0;
		}
		if (lastIdx >= listView.getCount()) {
			lastIdx = listView.getCount() - 1;
		}
		adapter.imageLoader.setLoadLimit(firstIdx, lastIdx);
		adapter.imageLoader.loadImages();
	}
	
	
	/**
	 * 显示无结果提示
	 * @param msg
	 */
	public void showError(String msg) {
		// noResultLayout is only found in initView, so this must not run before initView.
		noResultLayout.setVisibility(View.VISIBLE);
		TextView tv = (TextView)noResultLayout.findViewById(IdIds.show_error_status_text);
		tv.setText(msg);
	}
	
	@Override
	public void initData() {
		picDirs = new ArrayList();
		picDirList= new ArrayList();
		// The adapter takes the pool created in onCreate and the handler, so onCreate must create
		// threadPool before calling initData.
		adapter = new PicDirAdapter(PhotoListAct.this, picDirs, mode, threadPool, handler);
		listView.setAdapter(adapter);
		
		Intent i = getIntent();
		if(i != null){
			// Without a sel_goal extra the adapter gets 0.
			int goal = i.getIntExtra("sel_goal", 0);
			adapter.setSelGoal(goal);
		}
		progressBar.setVisibility(View.VISIBLE);
		loadInBackground();
	}

	public void loadInBackground() {
		new Thread(new PicDirLoader(PhotoListAct.this)).start();
	}
	
	
	
	LinearLayout noResultLayout;
	TranslateAnimation hintAnimation;
	
	
	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		titleText = (TextView) findViewById(IdIds.phone_act_head_title_text_id);
		titleText.setText(PostStringRes.title_photo);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(IdIds.ace_list_photo_gallery_id);
		
		loadingTips = (LinearLayout)findViewById(IdIds.id_loading_tips);
		progressBar = (ProgressBar) findViewById(IdIds.id_loading_process);
		hintImage = (ImageView) findViewById(IdIds.id_img);
		int [] loc = new int[2];
		hintImage.getLocationOnScreen(loc);
		
		// Moves the hint image 50 pixels up over 300 ms and back again, repeating until onDestroy
		// cancels it.
		hintAnimation = new TranslateAnimation(0, 0, 0, -50);
		hintAnimation.setDuration(300);
		hintAnimation.setRepeatCount(Animation.INFINITE);
		hintAnimation.setRepeatMode(Animation.REVERSE);
		hintImage.setAnimation(hintAnimation);
		hintAnimation.start();
		
		noResultLayout = (LinearLayout)findViewById(IdIds.id_no_result);

	}

	@Override
	public void initEvent() {
		listView.setOnScrollListener(scrollListener);

	}

	@Override
	public void onClick(View v) {
		//返回
		if (v.getId() == IdIds.phone_act_head_imbtn_back_id) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result, whatever its request or result code, goes back to this screen's
		// caller as RESULT_OK and the screen closes. The num extra, -1 when absent, is only
		// printed.
		if(data != null){
			int total = data.getIntExtra("num", -1);
			System.out.println("....list........onActivityResult................" + total);
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG is set before super.onCreate and later serves as the cache key prefix cleared in
		// onDestroy.
		TAG = "PhotoListAct";
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.phone_photo_gallery_g7_1);
		threadPool = Executors.newFixedThreadPool(poolSize);
		
		initView();
		initData();
		initEvent();
		
		isLoading = false;
	}
	
	@Override
	protected void onDestroy() {
		hintAnimation.cancel();
		try {
			/*移除掉所有这个界面的所有缓存*/
			BitmapCache.removeByPrefix(TAG);
			threadPool.shutdownNow();
			threadPool = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	
	@Override
	protected void onResume() {
		System.out.println(TAG + "      onResume");
		// Redraws the rows each time the screen comes back to the front. adapter is always set by
		// then, because onCreate runs initData first.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
}
