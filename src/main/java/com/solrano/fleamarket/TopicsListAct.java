/*
 * Shows a paged, filtered topic list, first filling it from a cached page and then loading fresh
 * data. readIntent sets hasFilter before setContentView so that the layout and the list id match.
 * initData reads a cached TopicListPageBean for the ForumConfig forum id, binds it through a
 * MultiImageTopicAdapter when it holds topics, and then calls refresh. loadData starts a
 * TopicSearchTask with the filter ids and a TopicListPageCallback; loading, page, noMoreData,
 * pageBean and adapter are shared with that callback and with the scroll and refresh listeners.
 * onDestroy stops location if present, unregisters the receiver and shuts down the executor.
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
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主题帖列表界面
 * 
 */

public class TopicsListAct extends BaseActivity {

	PullToRefreshListView refreshList;

	ListView listView;

	View footerView;

	// 地址
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private String address;
	private double longitude = -1;// 经度
	private double latitude = -1;// 纬度

	// 筛选类别
	private int categoryId;
	private int categoryIdExtra;
	// 论坛id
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
	// 是否带筛选条件
	private boolean hasFilter = false;

	String title;

	boolean searchMode;
	private SendSizeBroadcastReciver sendSizeReceiver = null;

	private Handler handler = new TopicsListHandler(this);

	TopicListPageBean pageBean;

	MultiImageTopicAdapter adapter = null;

	boolean loading = false;

	int page = 1;
	int pageSize = 12;

	boolean noMoreData = false;

	/**
	 * Writes the location under the same keys readIntent reads; street and streetNumber are left
	 * out.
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
	 * A cached pageBean makes the first-page test false, so a start from cache skips both the
	 * network check and the progress dialog and fetches behind the cached list. With no cache and
	 * no network, it shows the no-network error and returns with loading still false, so a later
	 * call can try again.
	 */
	void loadData(boolean isRefresh) {
		if (!loading) {
			if ((pageBean == null) && (page == 1)) {
				if (!NetworkUtil.isNetworkAvailable(context)) {
					showErrorById(R.string.public_text_no_network);
					return;
				}
				if (!isRefresh) {
					showLoading();
				}
			}

			hideErrorView();
			loading = true;

			TopicSearchTask task = new TopicSearchTask(activity);
			// No coordinates or region names are passed here, unlike the location fields that
			// readIntent collects.
			task.setContext(context).setPageIndex(page).setPageSize(pageSize)
					.setDistrictFilter(categoryId, categoryIdExtra, forumId).setIgnoreRegion(true)
					.setSubId(1);
			Log.v("forumidintent", "forumid:---" + forumId);
			task.setListener(new TopicListPageCallback(this, isRefresh));
			// The footer is made visible before the request starts, so it shows while the page is
			// loading.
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
		// A negative count changes nothing. For example, 2 shows "2" with the layout visible, and
		// 0 clears and hides both views.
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

		// Any positive filter id selects filter mode, which means the filter layout and exitOnBack
		// false.
		if (categoryId > 0 || categoryIdExtra > 0 || forumId > 0) {
			hasFilter = true;
		}
	}

	// 显示加载转轮
	private void showLoading() {
		ToastUtil.showProgress(activity, "正在读取数据...");
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	/**
	 * Sets noMoreData together with removing the footer.
	 */
	final void removeFooter() {
		noMoreData = true;
		listView.removeFooterView(footerView);
	}

	/**
	 * Sends the next load back to page 1 and drops the adapter reference. It does not fetch
	 * anything itself.
	 */
	final void resetLoadState() {
		loading = false;
		noMoreData = false;
		page = 1;
		adapter = null;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Uses the same hasFilter test as the layout choice in onCreate, so the id belongs to the
		// layout that was set.
		refreshList = (PullToRefreshListView) findViewById(hasFilter ? R.id.flea_market_look_over_filter_list
				: R.id.activity_vicinity_list);
		refreshList.setOnRefreshListener(new TopicsListRefreshListener(this));
		listView = refreshList.getRefreshableView();

		footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.flea_market_loading, null);

		addButton = (RelativeLayout) findViewById(R.id.include_head_btn_add);
		locationText = (TextView) findViewById(R.id.include_head_text_loction);
		filterButton = (Button) findViewById(R.id.head_btn_filter_id);

		if (listView != null) {
			listView.addFooterView(footerView);
		}

		if ((titleText != null) && hasFilter) {
			titleText.setText(title);
		}

		releaseButton = (ImageButton) findViewById(R.id.include_bottom_btn_release);
		mineButton = (LinearLayout) findViewById(R.id.include_bottom_btn_mine);

		// Because the queue is unbounded, the discard policy only matters after the shutdown in
		// onDestroy.
		executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());

		postIcon = (ImageView) findViewById(R.id.phone_ace_mine_ico_fatie);
		postIcon.setVisibility(View.VISIBLE);
		postLayout = findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postNumber = (TextView) findViewById(R.id.phone_ace_text_post_number);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		PublishTopicClickListener publishTopicClickListener = new PublishTopicClickListener(this);
		TopicsListSendingClickListener sendingClickListener = new TopicsListSendingClickListener(this);

		postIcon.setOnClickListener(publishTopicClickListener);
		postLayout.setOnClickListener(sendingClickListener);

		if (listView != null) {
			listView.setOnScrollListener(new TopicsListScrollListener(this));
		}
		if (filterButton != null) {

			filterButton.setOnClickListener(new TopicsListTradeFilterClickListener(this));
		}
		if (releaseButton != null) {
			releaseButton.setOnClickListener(new TopicsListPublishClickListener(this));
		}
		if (mineButton != null) {
			mineButton.setOnClickListener(new TopicsListMyselfClickListener(this));
		}
		if (addButton != null) {
			addButton.setOnClickListener(new TopicsListTradeFilterLocationClickListener(this));
		}

		setListener(new TopicsListDismissCallback(this));

	}

	@Override
	protected void initData() {
		super.initData();

		if (searchMode && (locationText != null)) {
			locationText.setText(title);

		}

		// The cache key is the forum id from ForumConfig with "chat_forum", not the forumId read
		// from the intent. A null result leaves pageBean null, and that is what enables loadData's
		// network check and progress dialog.
		pageBean = (TopicListPageBean) ObjectCache.getInstance().readCache(this,
				ForumConfig.getForumId(this), "chat_forum");

		if (pageBean != null) {
			// The adapter is created only when the cached list is non-empty. Otherwise adapter
			// stays null and the list has no adapter until a load completes.
			if (pageBean.topiclist != null && pageBean.topiclist.size() > 0) {
				adapter = new MultiImageTopicAdapter(this,
						listView);
				adapter.setTopics(pageBean.topiclist);
				listView.setAdapter(adapter);
			}
		}
		// Runs even when the cache filled the list, so fresh data is always requested at startup.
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
		// Filter screens get exitOnBack false, and the unfiltered home screen gets true.
		exitOnBack = !hasFilter;
		setContentView(hasFilter ? R.layout.flea_market_filter_view : R.layout.activity_home);

		initViews();
		initListeners();
		initData();
		registerSendReceiver();
		updatePostCount(ArticleStore.countDrafts(this.context));
		ActivityStackManager.finishOtherActivities(this.className);
	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		unregisterReceiver(sendSizeReceiver);
		// shutdown lets tasks already queued finish but rejects any new submissions.
		if (executor != null) {
			executor.shutdown();
		}
		super.onDestroy();
	}
}
