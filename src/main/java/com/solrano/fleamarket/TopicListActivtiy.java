/*
 * Shows a paged list of topics searched by location and by optional category and forum filters
 * taken from the intent. readIntent runs before setContentView because hasFilter, derived from
 * those filters, decides the layout, the list view id, the title handling and exitOnBack. initData
 * calls refresh, which goes through loadData to start a TopicSearchTask with a
 * TopicListLoadCallback. The loading, page, noMoreData and adapter fields are shared with that
 * callback and with the scroll and refresh listeners built with this activity. The draft badge is
 * set from ArticleStore, and a broadcast receiver lives from onCreate to onDestroy.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchTask;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主题帖列表界面
 */



public class TopicListActivtiy extends BaseActivity {
	
	PullToRefreshListView refreshList;	
	ListView listView;	
	View footerView;
		
	//地址
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private String address;
	/**
	 * The default of -1 matches the fallback readIntent uses when the "lon" or "lat" extra is
	 * missing.
	 */
	private double longitude = -1;//经度
	private double latitude = -1;//纬度
	
	//筛选类别
	private int categoryId;
	private int categoryIdExtra;
	//论坛id
	private int forumId;
	
	private Button filterButton;
	private RelativeLayout addButton;
	
	private LocationClient locationClient;
	private ImageButton releaseButton;	
	private LinearLayout mineButton;
	private ExecutorService executor;
	private View postLayout;
	private ImageView postIcon;
	private TextView postNumber;
	TextView locationText;
	//是否带筛选条件
	private boolean hasFilter = false;	
	String title;	
	boolean searchMode;
	private SendSizeBroadcastReciver sendSizeReceiver = null;
	private Handler handler = new TopicListHandler(this);
	MultiImageTopicAdapter adapter = null;
	boolean loading = false;
	int page = 1;
	int pageSize = 12;
	boolean noMoreData = false;	

	/**
	 * Writes the location under the same keys readIntent reads, so a screen that reads them the
	 * same way gets this location. street and streetNumber are not passed on.
	 */
	void putLocationExtras(Intent intent) {
		intent.putExtra("province", province);
		intent.putExtra("city", city);
		intent.putExtra("district", district);
		intent.putExtra("addrstr", address);
		intent.putExtra("lon", longitude);
		intent.putExtra("lat", latitude);
	}

	/**
	 * A no-op while loading is set. Here the network check runs on every page-1 request,
	 * pull-to-refresh included, and no progress dialog is shown; isRefresh is only handed to the
	 * callback. The task receives the coordinates, the region names and all three filter ids.
	 */
	void loadData(boolean isRefresh) {
		if (!loading) {
			if ((page == 1) && (!NetworkUtil.isNetworkAvailable(context))) {
				showErrorById(R.string.public_text_no_network);
				return;
			}

			hideErrorView();
			loading = true;

			TopicSearchTask task = new TopicSearchTask(activity);
			task.setContext(context).setPageIndex(page).setPageSize(pageSize)
			.setLocation(longitude, latitude, province, city, district)
			.setDistrictFilter(categoryId, categoryIdExtra, forumId);
			Log.v("forumidintent", "forumid:---"+forumId);
			task.setListener(new TopicListLoadCallback(this,isRefresh));
			CommonUtils.showView(listView, footerView);
			task.start();
		}

	}

	/**
	 * 更新草稿箱数量
	 * 
	 * @param count
	 */
	void updatePostCount(int count) {
		// A negative count leaves the badge unchanged. For example, 4 shows "4" with the layout
		// visible, and 0 clears and hides both views.
		if (count > 0) {
			postLayout.setVisibility(View.VISIBLE);
			postNumber.setText(new StringBuilder(count + "").toString());
			postNumber.setVisibility(View.VISIBLE);
		} else if (count == 0) {
			postNumber.setText("");
			postNumber.setVisibility(View.GONE);
			postLayout.setVisibility(View.GONE);
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {			
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			district = intent.getStringExtra("district");
			street = intent.getStringExtra("street");
			streetNumber = intent.getStringExtra("streetNumber");
			address = intent.getStringExtra("addrstr");
			longitude = intent.getDoubleExtra("lon", -1);
			latitude = intent.getDoubleExtra("lat", -1);
			
			categoryId = intent.getIntExtra("cid", 0);
			categoryIdExtra = intent.getIntExtra("categoryid", 0);
			forumId = intent.getIntExtra("forumid", 0);
			
			title = intent.getStringExtra("title");
			searchMode = intent.getBooleanExtra("searchmap", false);
		}

		// Any positive filter id turns filter mode on. For example, forumid 5 with cid and
		// categoryid left at 0 gives hasFilter true, the filter layout and exitOnBack false.
		if (categoryId > 0 || categoryIdExtra > 0 || forumId > 0) {
			hasFilter = true;
		}
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	final void removeFooter() {
		noMoreData = true;
		listView.removeFooterView(footerView);
	}

	final void resetLoadState() {
		loading = false;
		noMoreData = false;
		page = 1;
		adapter = null;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// The list id is chosen by the same hasFilter test as the layout in onCreate, which keeps
		// the id and the layout paired.
		refreshList = (PullToRefreshListView) findViewById(hasFilter ? R.id.flea_market_look_over_filter_list
				: R.id.activity_vicinity_list);
		refreshList.setOnRefreshListener(new TopicListRefreshListener(this));
		listView = refreshList.getRefreshableView();

		footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.flea_market_loading, null);
		addButton = (RelativeLayout) findViewById(R.id.include_head_btn_add);
		locationText = (TextView) findViewById(R.id.include_head_text_loction);
		filterButton = (Button) findViewById(R.id.head_btn_filter_id);
		if (listView != null) {
			// Added here, before initData runs any load, so loadData always has a footer to show.
			listView.addFooterView(footerView);
		}

		// The intent title replaces the header text only in filter mode.
		if ((titleText != null) && hasFilter) {
			titleText.setText(title);
		}

		releaseButton = (ImageButton) findViewById(R.id.include_bottom_btn_release);
		mineButton = (LinearLayout) findViewById(R.id.include_bottom_btn_mine);

		// Because the queue is unbounded, the discard policy can only take effect once the
		// executor has been shut down.
		executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());

		postIcon = (ImageView) findViewById(R.id.phone_ace_mine_ico_fatie);
		postIcon.setVisibility(View.VISIBLE);
		postLayout = findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postNumber = (TextView) findViewById(R.id.phone_ace_text_post_number);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		postIcon.setOnClickListener(new TopicPublishClickListener(this));
		postLayout.setOnClickListener(new TopicSendingClickListener(this));
		if (listView != null) {
			listView.setOnScrollListener(new TopicListScrollListener(this));
		}
		if (filterButton != null) {
			filterButton.setOnClickListener(new TradeFilterClickListener(this));
		}
		if (releaseButton != null) {
			releaseButton.setOnClickListener(new TopicPublishFromClickListener(this));
		}
		if (mineButton != null) {
			mineButton.setOnClickListener(new MyselfClickListener(this));
		}
		if (addButton != null) {
			addButton.setOnClickListener(new TradeFilterLocationClickListener(this));
		}

		setListener(new NetworkCallback(this));

	}

	@Override
	protected void initData() {
		super.initData();

		// In search mode the intent title goes into the location header instead.
		if (searchMode && (locationText != null)) {
			locationText.setText(title);

		}
		refresh();
	}

	public void registerSendReceiver() {
		sendSizeReceiver = new SendSizeBroadcastReciver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrano.action.broad.sendsize.yy");
		registerReceiver(sendSizeReceiver, filter);
	}

	// 刷新
	public void refresh() {
		loadData(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntent();
		// hasFilter must already be known at this point, which is why readIntent runs before this
		// line and before setContentView.
		exitOnBack = !hasFilter;
		setContentView(hasFilter ? R.layout.flea_market_filter_view : R.layout.activity_home);

		initViews();
		// Replacing title after initViews leaves titleText unchanged. The new value reaches the
		// screen only through initData's search-mode location text.
		if(!NetworkUtil.isNetworkAvailable(context)){
			showErrorById(R.string.public_text_no_network);
			title = "网络错误";
		}
		initListeners();
		initData();
		registerSendReceiver();
		updatePostCount(ArticleStore.countDrafts(this.context));
		ActivityStackManager.finishOtherActivities(this.className);
	}

	@Override
	public void onDestroy() {
		// locationClient is stopped only when it is non-null.
		if (locationClient != null) {
			locationClient.stop();
		}
		// Removes the receiver added in onCreate before the base class finishes destruction.
		unregisterReceiver(sendSizeReceiver);
		super.onDestroy();
	}
}
