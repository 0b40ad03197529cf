/*
 * Shows a paged, pull-to-refresh list of flea market topics for a location or forum, using filter
 * extras that readIntentArgs copies into fields. onCreate shows a cached first page at once,
 * fetches from the server only when the forum id is above zero, checks the login of signed-in
 * users, and registers a receiver whose handler gets draft-size events. loadTopics builds a
 * TopicSearchTask from the current page, location, filters and order, and the loading flag stops a
 * second load from starting while one runs; resetLoadState clears that flag and the page index.
 * onResume reloads when BaseApplication.needRefresh is set, or when the last task found no more
 * data and the user is now logged in.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchTask;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.DismissView;
import com.solrano.lexunlottery.report.LotteryReporter;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.helper.LoginHelper;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

public class TradelistAct extends BaseActivity {

	/**
	 * Static flags shared by all instances; onCreate sets isListShown to true, and each task
	 * receives it through setIgnoreRegion.
	 */
	public static boolean noNetwork = false;
	
	public static boolean isListShown = false;

	PullToRefreshListView listView;
	
	ListView innerListView;
	
	View loadingFooter;

	private ImageButton releaseButton;

	private LinearLayout mineLayout;

	private View lotteryView;
	
	private View loadingView;

	private View postCountLayout;
	private View postProgressView;
	private TextView postCountText;

	private TextView titleText5;

	private TextView titleNameText;
	
	View refreshView;

	private View filterButton;

	DismissView dismissView;

	private LocationClient locationClient;

	private boolean started = false;

	private double lon = -1d;
	private double lat = -1d;

	String province;
	String city;
	String district;
	private String street;
	private String streetNumber;
	private String addressStr;

	private int cityId;
	
	private int categoryId;

	int forumId;
	
	int orderBy;
	
	private boolean searchOnMap;

	private SendSizeBroadcastReciver sendSizeReceiver = null;

	private Handler sendSizeHandler = new TradelistHandler(TradelistAct.this);

	/**
	 * Set from the login state in initViews and passed to each task through setHasMore.
	 */
	private boolean cacheValid;

	/**
	 * Copies only the location fields, not the forum, category or order, onto the given intent;
	 * package-private, so other classes in this package can use it.
	 */
	void putFilterExtras(Intent toIntent) {
		toIntent.putExtra("province", province);
		toIntent.putExtra("city", city);
		toIntent.putExtra("district", district);
		toIntent.putExtra("addrstr", addressStr);
		toIntent.putExtra("lon", lon);
		toIntent.putExtra("lat", lat);
		toIntent.putExtra("street", street);
		toIntent.putExtra("streetNumber", streetNumber);
	}

	/**
	 * Works like the badge on the tabbed screen, except that zero uses INVISIBLE so the badge
	 * keeps its space; a negative count changes nothing.
	 */
	void updatePostCount(int count) {
		if (count > 0) {
			postCountLayout.setVisibility(View.VISIBLE);
			postCountText.setText("" + count);
			postCountText.setVisibility(View.VISIBLE);
		} else if (count == 0) {
			postCountText.setText("");
			postCountText.setVisibility(View.INVISIBLE);
			postCountLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null or empty title leaves both title views unchanged.
	 */
	final void showTitle(String title){
		if (titleText5 != null && !TextUtils.isEmpty(title)) {
			titleText5.setText(title);
		}
		if(titleNameText != null && !TextUtils.isEmpty(title)){
			titleNameText.setText(title);
		}
	}

	private void loadLotteryInfo() {
		LotteryReporter.report(CommonUtils.getSid(activity), 1, AppConfig.userId + "");
	}

	private void checkLogin() {
		LoginHelper loginHelper = new LoginHelper(
				activity);
		loginHelper.setAutoLogin(true);
		loginHelper.setAccount(AppConfig.userId + "", "",
				AppConfig.lxt);
		loginHelper.setListener(new TradelistLoginListener(TradelistAct.this));
		loginHelper.start();
	}

	/**
	 * Defaults are -1 for lon and lat, 1 for orderby and 0 for the ids; without an intent, every
	 * field keeps its initial value. The forum id is also published to
	 * BaseApplication.currentForumId.
	 */
	private void readIntentArgs() {
		Intent intent = getIntent();
		if (intent != null) {
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			district = intent.getStringExtra("district");
			street = intent.getStringExtra("street");
			streetNumber = intent.getStringExtra("streetNumber");
			addressStr = intent.getStringExtra("addrstr");
			lon = intent.getDoubleExtra("lon", -1d);
			lat = intent.getDoubleExtra("lat", -1d);
			cityId = intent.getIntExtra("cid", 0);
			categoryId = intent.getIntExtra("categoryid", 0);
			forumId = intent.getIntExtra("forumid", 0);
			title = intent.getStringExtra("title");
			searchOnMap = intent.getBooleanExtra("searchmap", false);
			orderBy = intent.getIntExtra("orderby", 1);
			BaseApplication.currentForumId = forumId;
		}
	}

	private void showLoading () {
		// If showing the dialog throws, the exception is printed and swallowed so the load still
		// goes ahead.
		try {
			ToastUtil.showProgress(activity, "正在读取数据...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	final void setRefreshing() {
		refreshing = true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// onCreate sets exitOnBack to true before calling initViews, so this false is the value
		// that stays.
		exitOnBack = false;
		listView = (PullToRefreshListView) findViewById(R.id.activity_vicinity_list);
		//添加下拉刷新的事件
		listView.setOnRefreshListener(new TradelistRefreshListener(TradelistAct.this));
		//取出listview
		innerListView = listView.getRefreshableView();
		// Inflated without a parent, and attached as a footer only when the inner list exists.
		loadingFooter = getLayoutInflater().inflate(R.layout.flea_market_loading, null);
		//地址
		titleText5 = (TextView)findViewById(R.id.include_head_text_loction);
		//筛选
		filterButton = findViewById(R.id.head_btn_filter_id);
		
		if (innerListView != null){
			innerListView.addFooterView(loadingFooter);
		}
		releaseButton = (ImageButton) findViewById(R.id.include_bottom_btn_release);
		mineLayout = (LinearLayout)findViewById(R.id.include_bottom_btn_mine);
		lotteryView = findViewById(R.id.phone_ace_mine_ico_choujiang_id);
		loadingView = findViewById(R.id.ace_progressBar_loading_id);
		postCountLayout = findViewById(R.id.phone_ace_layou_post_pr_layout);
		postProgressView = findViewById(R.id.phone_ace_layou_post_pr_id);
		postCountText = (TextView) findViewById(R.id.phone_ace_text_post_number_id);

		postCountLayout.setVisibility(View.VISIBLE);
		postCountText.setVisibility(View.INVISIBLE);
		
		titleNameText = (TextView)findViewById(R.id.flea_title_name_id);
		refreshView = findViewById(R.id.ace_listview_refresh);
		refreshView.setVisibility(View.GONE);

		dismissView = (DismissView) findViewById(R.id.flea_market_topic_list_layout);
		// A stored value of 0, which is also the default when the key is unset, shows the guide
		// overlay; any other value hides it.
		int showGuide = PrefUtil.getInt(activity, "TradelistAct", 0);
		if(showGuide == 0){
			dismissView.setVisibility(View.VISIBLE);
		}else{
			dismissView.setVisibility(View.GONE);
		}
		cacheValid = this.createLoginHelper().isLoggedIn();
	}

	TopicListPageBean topicPage;

	String title;

	MultiImageTopicAdapter topicAdapter = null;
	
	TopicSearchTask loadTask = null;

	boolean loading = false;

	/**
	 * Paging starts at page 1 with 15 topics per page; resetLoadState returns the index to 1.
	 */
	int pageIndex = 1;
	
	int pageSize = 15;

	boolean refreshing = false;

	private int loadCount = 1;
	
	/**
	 * areaChanged suppresses the progress dialog and is passed on to TradelistLoadListener.
	 */
	public void loadTopics(boolean areaChanged) {
		// A call made while a load is running is dropped; resetLoadState is what clears the flag
		// in this class.
		if (loading)
			return;
		// The network check and the dialog apply only when no page is held yet, so a cached page
		// lets the task start without them. If the device is offline on page 1, the method sets
		// noNetwork and returns before loading is set, which lets a later call try again.
		if (topicPage == null) {
			if (pageIndex == 1 && !CommonUtils.isNetworkAvailable(context)) {
				noNetwork = true;
				showErrorById(R.string.public_text_no_network);
				return;
			}
			if(!areaChanged){
				showLoading();
			}
		}
		hideErrorView();
		loading = true;
		loadTask = new TopicSearchTask(activity);
		System.out.println("-------TradelistTask----start--thread-" + Thread.currentThread().getName() + "--id-" + Thread.currentThread().getId());
		loadTask.setContext(context).setPageIndex(pageIndex)
				.setPageSize(pageSize).
				setLocation(lon, lat,province, city, district)
				.setDistrictFilter(cityId, categoryId, forumId);
		// orderBy reaches the task as its sub id.
		loadTask.setSubId(orderBy).setIgnoreRegion(isListShown);
		loadTask.setHasMore(cacheValid).setListener(
				new TradelistLoadListener(TradelistAct.this, areaChanged));
		//显示底部加载更多
		CommonUtils.showView(innerListView, loadingFooter);
		//开启task
		loadTask.start();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		//滚动事件
		if (innerListView != null) {
			innerListView.setOnScrollListener(new TradelistScrollListener(TradelistAct.this));
		}
		//filter
		if (filterButton != null) {
			filterButton.setOnClickListener(new TradelistFilterListener(TradelistAct.this));
		}
		//发布主题的入口
		if (releaseButton != null) {
			releaseButton.setOnClickListener(new TradelistPublishListener(TradelistAct.this));
		}
		//进入我的页面
		if (mineLayout != null) {
			mineLayout.setOnClickListener(new TradelistMyselfListener(TradelistAct.this));
		}
		//点击重试
		refreshView.setOnClickListener(new TradelistRetryListener(TradelistAct.this));
		lotteryView.setOnClickListener(new TradelistLotteryListener(TradelistAct.this));
		//发布中的主题
		postProgressView.setOnClickListener(new TradelistSendListener(TradelistAct.this));
		//引导消失的事件
		dismissView.setMOnTouchListener(new TradelistTouchListener(TradelistAct.this));
	}

	@Override
	protected void initData() {
		super.initData();
		showTitle(title);
	}

	@Override
	public void finish() {
		super.finish();
		
	}

	public void registerSendSizeReceiver() {
		try {
			sendSizeReceiver = new SendSizeBroadcastReciver(
					sendSizeHandler);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.solrano.action.broad.sendsize.yy");
			registerReceiver(sendSizeReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resetLoadState() {
		loading = false;
		refreshing = false;
		pageIndex = 1;
		topicAdapter = null;
	}

	public void reloadTopics() {
		loadTopics(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			readIntentArgs();
			exitOnBack = true;
			setContentView(R.layout.activity_home);
			isListShown = true;
			initViews();
			createLoginHelper();
			// The cache key combines ForumConfig's forum id with a fixed name; a cached list that
			// is not empty is shown before any network load.
			topicPage = (TopicListPageBean) ObjectCache.getInstance().readCache(this, ForumConfig.getForumId(this), "mian_forum");

			if (topicPage != null && topicPage.topiclist != null) {
				if (topicPage.topiclist.size() > 0) {
					topicAdapter = new MultiImageTopicAdapter(this, innerListView);
					topicAdapter.setTopics(topicPage.topiclist);
					innerListView.setAdapter(topicAdapter);
				}
			}
			//如果是区域list，则读取后台数据
			if (forumId > 0){
				// Only a positive forum id starts a server load here; otherwise the screen shows
				// just the cached page.
				reloadTopics();
			}
			//已经登录的进行抽奖信息的查询请求和用户信息更新
			if(AppConfig.userId > 0){
				checkLogin();
				loadLotteryInfo();
			}
			initListeners();
			initData();
			registerSendSizeReceiver();
			updatePostCount(ArticleStore.countDrafts(context));

			ActivityStackManager.finishOtherActivities(className);
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}


	@Override
	public void onDestroy() {
		// locationClient is stopped only if it exists.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
		unregisterReceiver(sendSizeReceiver);
		// Closes any progress dialog opened by loadTopics so it does not outlive the activity.
		ToastUtil.dismissProgress();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null){
			// Only the order is taken from the new intent; it applies to the next load, and the
			// other filters keep their values.
			orderBy = intent.getIntExtra("orderby", 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(BaseApplication.needRefresh){
			// With no forum id, nothing is reloaded and only the offline error can appear; in both
			// cases the paging state and title are reset afterwards.
			if (forumId <= 0) {
				if (!CommonUtils.isNetworkAvailable(context)) {
					showErrorById(R.string.public_text_no_network);
				}
			} else {
				reloadTopics();
			}
			resetLoadState();
			initData();
			//同步为false
			BaseApplication.needRefresh = false;
		}

		if(BaseApplication.refreshLottery){
			// refreshLottery is not cleared here, so each resume reports again for as long as it
			// stays set.
			loadLotteryInfo();
		}

		BaseApplication.needRefresh = false;
		// If the last task found no more data and the user is now logged in, the list restarts
		// from page 1 with cacheValid set, so the task may load further pages.
		if (loadTask != null && !loadTask.isHasMore() && this.createLoginHelper().isLoggedIn()){ 
			cacheValid = true;
			resetLoadState();
			reloadTopics();
		}
	}
}
