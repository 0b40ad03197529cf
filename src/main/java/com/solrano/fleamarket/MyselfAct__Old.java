/*
 * Runs a profile screen with three tabs of topic lists, and lets the user pick, crop and upload a
 * new head photo. onCreate must call initViews before initListeners and initData, because both
 * read the view and controller arrays that initViews builds. Each tab gets a TopicListController
 * only when first shown, and all controllers share one three-thread pool, one loading view and the
 * stored coordinates. A photo goes from choosePhoto to ChoosePhotoWayAct, then back through
 * onActivityResult, an optional system crop, and a SocketUploader running on the same pool.
 * onResume rebuilds the tabs whenever BaseApplication.needReloadMyself is set.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.ImageCompressor;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.adapter.TopicListController;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.login.utils.LoginSession;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.socketuploadfile.SocketUploader;
import com.solrano.socketuploadfile.UploadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyselfAct__Old extends BaseActivity {

	private TextView nicknameText;
	ImageView headImage;
	/**
	 * The tab arrays here and below all hold three entries and are indexed by the same tab number,
	 * 0 to 2.
	 */
	private LinearLayout[] subnavLayouts;

	private Intent intent;
	
	// 经度
	private double longitude = -1;
	// 纬度
	private double latitude = -1;
	private ImageButton backButton4;
	private LinearLayout headLayout;
	
	/** 资源 */
	private Resources resources;

	private ImageButton modifyDateButton;
	// *********************************************
	// 控件
	
	private ImageButton setupButton;
	private TextView[] subnavTextViews;// 子导航选项卡的-文本对象数组
	private TextView[] subnavCountViews;// 子导航选项卡的-数目对象数组
	
	private TopicListController[] tabAdapters;// 选项卡的适配器对象数组
	ListView[] listViews;
	PullToRefreshListView[] refreshListViews;
	private View loadingView;
	
	
	/**
	 * Shared by the upload and by every tab controller; created in initViews and shut down in
	 * onDestroy.
	 */
	private ExecutorService threadPool;
	
	// *********************************************
	String photoPath = "";

	// 上传文件监听器
	private UploadListener uploadListener = new UploadCallback(this);

	// 消息处理器
	Handler handler = new UploadResultHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// data is null when the launched screen returns no intent, so every read of extras below
		// is guarded.
		Bundle bundle = data == null ? null : data.getExtras();
		System.out.println("onActivityResult");
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for(String k:keys){
				System.out.println("Key="+k+",Value="+bundle.get(k));
			}
		}
		

		// A returned "photopath" is remembered in photoPath; when none comes back, path falls back
		// to the temp path choosePhoto stored before launching.
		String path = data == null ? null : data.getStringExtra("photopath");
		if (!TextUtils.isEmpty(path))
			photoPath = path + "";

		if (TextUtils.isEmpty(path)) {
			path = photoPath + "";
		}

		// The camera choice is recognised by a result code equal to the camera button id; the crop
		// is then started with the gallery button id as request code, so its RESULT_OK reaches the
		// upload branch below.
		if (resultCode == R.id.flea_btn_chose_camare) {
			File file = new File(path);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				startCrop(uri, 600, 600, R.id.flea_btn_chose_gallery);
			}
		}

		System.out.println("photopath:" + path);

		// An upload starts for a gallery choice or a completed crop, when a file exists at
		// photoPath. Uploads run on the shared thread pool.
		File file = new File(photoPath);
		if ((resultCode == R.id.flea_btn_chose_gallery
				|| (requestCode == R.id.flea_btn_chose_gallery && resultCode == RESULT_OK))
				&& file.exists()) {
			ToastUtil.showToast(activity, "正在上传照片，请稍后...");

			ExecutorService pool = threadPool;
			SocketUploader uploader = SocketUploader.create(context,
					uploadListener, pool);
			uploader.upload(file, "头像", 100,AppConfig.userId);
		}

	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to width x height, written back over the
	 * source uri (EXTRA_OUTPUT) instead of returned as a bitmap; the result arrives with request
	 * code id.
	 */
	private void startCrop(Uri uri, int width, int height, int id) {

		Intent intent = new Intent("com.android.camera.action.CROP"); // 调用系统的裁剪功能
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // 可裁剪
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("type", 2);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);// 是否将数据保留在Bitmap中返回
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		startActivityForResult(intent, id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself);
		// loadFlag is set before initViews/initListeners/initData so the base class sees the
		// first-load state during them.
		loadFlag = true;// 标识是不是第一次加载，有些只需急需执行一次
		initViews();
		initListeners();
		initData();

		
	}

	/**
	 * 检查SD卡后打开选择照片方式的页面
	 * 
	 * @param v
	 */
	void choosePhoto(View v) {
		// The SD card is checked first because the picked or captured photo is written to a temp
		// file path.
		if (!NetworkUtil.isSdCardMounted()) {
			ToastUtil.showToastRes(context, R.string.tips_sdcard_error);
		} else {
			// The path is kept in photoPath so onActivityResult can still find the file when the
			// result carries no "photopath"; the clicked view's id becomes the request code.
			photoPath = CommonUtils.getTempImagePath(context);
			Intent intent = new Intent(context, ChoosePhotoWayAct.class);
			intent.putExtra("fromid", 2);
			intent.putExtra("filepath", photoPath);
			startActivityForResult(intent, v.getId());
		}
	}

	int currentTab = 0;
	int previousTab = 0;

	/**
	 * 将索引为index的选项卡设为选中状态，同时把之前选中的选项卡设为非选中<br>
	 * 切换选项卡
	 * 
	 * @param index
	 */
	void switchTab(int index) {
		// Only indices below the tab count pass; a larger one shows an error toast and changes
		// nothing.
		if (index >= subnavLayouts.length) {
			ToastUtil.showToast(context, "程序异常");
			return;
		}
		// Picking the already selected tab does nothing; a switch also needs a passing login
		// check, otherwise currentTab stays as it was.
		if (index != currentTab) {
			// 检测登录状态
			LoginSession session = createLoginHelper();
			if (session.checkLogin(1)) {
				// The old index is saved before currentTab changes so the old tab's background and
				// text colour can be reset, e.g. going from 0 to 2 clears layout 0 and highlights
				// layout 2.
				previousTab = currentTab;
				currentTab = index;
				Drawable drawable = resources
						.getDrawable(R.drawable.click_ico_triangle);// 子导航条，选中时的背景图

				subnavLayouts[previousTab].setBackgroundDrawable(null);
				subnavLayouts[currentTab].setBackgroundDrawable(drawable);
				subnavTextViews[currentTab].setTextColor(resources
						.getColor(R.color.myself_item_selected));// 导航条，选中时的文字颜色
				subnavTextViews[previousTab].setTextColor(resources
						.getColor(R.color.gray_33));// 导航条，非选中时的文字颜色

				showTab(index);
			}
		}
	}

	/**
	 * 初始化并刷新索引为index的选项卡
	 * 
	 * @param index
	 */
	final void initTabAdapter(int index) {
		// A controller is built once per tab; index 0, 1, 2 select types 25, 26, 27, and any other
		// index keeps type 0.
		if (tabAdapters[index] == null) {
			int tabType = 0;
			switch (index) {
			case 0:
				tabType = 25;
				break;
			case 1:
				tabType = 26;
				break;
			case 2:
				tabType = 27;
				break;
			}


			LoginSession session = createLoginHelper();
			// dataLoaded makes the header (avatar and nickname) load once; onResume clears it to
			// force a reload.
			if (dataLoaded == false) {
				this.dataLoaded = true;
				loadHeadImage(session.getUserId(), null);
				// 加载页面的用户昵称
				nicknameText.setText(session.getNick());
			}

			// 根据选项卡类型和用户的id创建不同的微参数
			tabAdapters[index] = new TopicListController(context, activity,
					refreshListViews[index], listViews[index], loadingView,
					threadPool);
			tabAdapters[index].setQueryParams(longitude, latitude, tabType,
					session.getUserId(), index);
			tabAdapters[index].setErrorHandler(new UploadFailureCallback(this,
					index));
		}
		// refresh runs on every call, whether the controller was just built or already existed.
		tabAdapters[index].refresh();

	}

	/**
	 * An empty url_count is replaced by the preference stored under userAvatarDir plus
	 * AppConfig.userId. An http/https URL then loads asynchronously through ImageLoadListener, a
	 * value that is still empty shows the default drawable, and anything else is read as a local
	 * file path.
	 */
	void loadHeadImage(int uid, String url_count) {
		if (TextUtils.isEmpty(url_count)) {
			url_count = PrefUtil.getString(context, CommonUtils.userAvatarDir
					+ AppConfig.userId, null);
		}

		if (TextUtils.isEmpty(url_count) || url_count.indexOf("http://") == 0 || url_count.indexOf("https://") == 0) {
			if (!TextUtils.isEmpty(url_count)) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.loadImage(url_count, new ImageLoadListener(this));
			} else {
				headImage.setImageResource(R.drawable.picture_default_large_img);
			}
		} else {
			// A local file is decoded at the head-image height in both dimensions, then compressed
			// with 100; a null decode leaves the current image untouched.
			int wh = (int) getResources().getDimension(
					R.dimen.flea_mine_detail_head_height);
			Bitmap src = BitmapUtil.loadBitmap(url_count, wh, wh);
			if (src != null) {
				Bitmap zoom = ImageCompressor.compressBitmap(src, 100);
				headImage.setImageBitmap(zoom);
			}
		}
	}

	/**
	 * 显示索引为index的选项卡
	 * 
	 * @param index
	 */
	private void showTab(int index) {
		// 隐藏列表数据
		for (int i = 0; i < listViews.length; i++) {
			// Every list is hidden first so that only the selected tab's list ends up visible.
			listViews[i].setVisibility(View.GONE);
			refreshListViews[i].setVisibility(View.GONE);
		}

		// 显示
		if (tabAdapters[index] == null) {
			// A tab with no controller yet is built and refreshed by initTabAdapter, which shows
			// its list itself.
			initTabAdapter(index);
		} else {// has data
			// Offline with an empty list shows the no-network error; offline with rows already
			// loaded, or online, shows the existing list without refreshing it.
			if (!CommonUtils.isNetworkAvailable(context)) {
				if (listViews[index].getCount() <= 0) {
					showErrorById(R.string.public_text_no_network);
				} else {
					hideErrorView();
					listViews[index].setVisibility(View.VISIBLE);
					refreshListViews[index].setVisibility(View.VISIBLE);
				}
			} else {
				hideErrorView();
				listViews[index].setVisibility(View.VISIBLE);
				refreshListViews[index].setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();

		// 获取用户所在的经纬度
		intent = getIntent();
		// Missing "lon"/"lat" extras keep -1, and those values are what the tab controllers
		// receive.
		if (intent != null) {
			longitude = intent.getDoubleExtra("lon", -1);// 经度
			latitude = intent.getDoubleExtra("lat", -1);// 纬度
		}

		resources = getResources();

		// *************************************
		tabAdapters = new TopicListController[3];

		// 个人中心页面，设置按钮
		setupButton = (ImageButton) findViewById(R.id.flea_mine_btn_setup);

		// 子导航栏
		subnavTextViews = new TextView[3];
		// Positions must match across the text, count, layout and list arrays, since switchTab and
		// showTab address them all by one index.
		subnavTextViews[0] = (TextView) findViewById(R.id.flea_subnav_buy_text);
		subnavTextViews[1] = (TextView) findViewById(R.id.flea_subnav_sell_text);
		subnavTextViews[2] = (TextView) findViewById(R.id.flea_subnav_transaction_text);

		subnavCountViews = new TextView[3];
		subnavCountViews[0] = (TextView) findViewById(R.id.flea_subnav_buy_number);
		subnavCountViews[1] = (TextView) findViewById(R.id.flea_subnav_sell_number);
		subnavCountViews[2] = (TextView) findViewById(R.id.flea_subnav_transaction_number);
		for (int i = 0; i < subnavCountViews.length; i++) {
			// The count badges start hidden and are not shown anywhere in this class.
			subnavCountViews[i].setVisibility(View.GONE);
		}

		subnavLayouts = new LinearLayout[3];
		subnavLayouts[0] = (LinearLayout) findViewById(R.id.flea_subnav_buy_id);
		subnavLayouts[1] = (LinearLayout) findViewById(R.id.flea_subnav_sell_id);
		subnavLayouts[2] = (LinearLayout) findViewById(R.id.flea_subnav_exchange_id);

		// 数据列表
		listViews = new ListView[3];
		refreshListViews = new PullToRefreshListView[3];

		refreshListViews[0] = (PullToRefreshListView) this
				.findViewById(R.id.flea_mine_goods_buy_list);
		refreshListViews[1] = (PullToRefreshListView) this
				.findViewById(R.id.flea_mine_goods_sell_list);
		refreshListViews[2] = (PullToRefreshListView) this
				.findViewById(R.id.flea_mine_goods_exchange_list);

		// Each plain ListView is the inner list of its pull-to-refresh wrapper; showTab checks its
		// item count to decide whether an offline tab still has rows.
		listViews[0] = refreshListViews[0].getRefreshableView();
		listViews[1] = refreshListViews[1].getRefreshableView();
		listViews[2] = refreshListViews[2].getRefreshableView();

		LayoutInflater _inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loading view is inflated here and passed to all three controllers.
		loadingView = _inflater.inflate(R.layout.flea_market_loading, null);

		nicknameText = (TextView) findViewById(R.id.flea_text_nickname);
		headImage = (ImageView) findViewById(R.id.flea_mine_head_id);
		modifyDateButton = (ImageButton) findViewById(R.id.flea_imbtn_modify_date);

		threadPool = Executors.newFixedThreadPool(3);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// headLayout and backButton4 are not looked up in initViews, so these null checks skip
		// their listeners when the fields are unset.
		if (headLayout != null) {
			headLayout.setOnClickListener(new TradeListClickListener(this));
		}

		if (backButton4 != null)
			backButton4.setOnClickListener(new PublishClickListener(this));

		setupButton.setOnClickListener(new SetupClickListener(this));

		// Each tab layout gets a listener that carries its own index.
		for (int i = 0; i < subnavLayouts.length; i++) {
			subnavLayouts[i].setOnClickListener(new ItemActionClickListener(
					this, i));
		}

		modifyDateButton.setOnClickListener(new ViewClickListener(this));

		setListener(new RefreshCallback(this));
	}

	private boolean dataLoaded = false;
	private boolean reloadPending = false;

	@Override
	protected void onResume() {
		super.onResume();

		// The reload takes the inner lists again, clears dataLoaded, selects tab 0, then drops
		// every controller so showTab(0) builds and refreshes a new one. The flag is cleared so
		// this runs once per request.
		if (BaseApplication.needReloadMyself) {
			listViews = new ListView[3];
			listViews[0] = refreshListViews[0].getRefreshableView();
			listViews[1] = refreshListViews[1].getRefreshableView();
			listViews[2] = refreshListViews[2].getRefreshableView();
			dataLoaded = false;
			switchTab(0);
			tabAdapters = new TopicListController[3];
			showTab(0);
			
			reloadPending = true;
			
			BaseApplication.needReloadMyself = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (threadPool != null) {
			// shutdown stops new uploads or list loads from being accepted, but tasks already
			// submitted still run.
			threadPool.shutdown();
		}
	}

	@Override
	protected void initData() {

		super.initData();
		LoginSession session = createLoginHelper();
		// A logged-in user gets the first tab loaded; otherwise the app's trade tab is selected
		// instead.
		if (session.checkLogin(1)) {

			initTabAdapter(0);

		} else {

			DefaultAct.selectTab(DefaultAct.tabTrade);
		}
	}

}
