/*
 * Pull-to-refresh list of topics for one forum region, chosen by the type, forumid and title
 * intent extras. initData first shows any cached page stored in ObjectCache under "top_gambit",
 * then refresh calls loadTopics, which runs a TopicSearchTask for the current page and reports
 * back to TopicListCallback. Paging state (page, pageSize, isLoading, footerRemoved, topicAdapter)
 * is package-visible, and resetLoadState returns it to the first page. A broadcast receiver
 * updates the draft-count badge through TopicCountHandler.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class HotTopicAct extends BaseActivity {
	private boolean showTitle = false;
	PullToRefreshListView refreshList;
	ListView listView;
	TopicListPageBean topicPage;
	View footerView;
	private int forumType;
	private int forumId;
	String title;
	private View postBadgeContainer;
	private TextView postCountText;
	private ImageView publishIcon;
	private SendSizeBroadcastReciver sizeReceiver = null;
	private Handler handler = new TopicCountHandler(this);

	@Override
	protected void initViews() {
		super.initViews();
		refreshList = (PullToRefreshListView) findViewById(R.id.flea_market_look_over_filter_list);
		refreshList.setOnRefreshListener(new HotTopicRefreshListener(this));
		listView = refreshList.getRefreshableView();

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and added here, before initData calls
		// setAdapter, because older Android versions require list footers to be added before the
		// adapter is set.
		footerView = inflate.inflate(R.layout.flea_market_loading, null);
		if (listView != null) {
			listView.addFooterView(footerView);
		}
		if (titleText != null && showTitle) {
			titleText.setText(title);
		}
		publishIcon = (ImageView) findViewById(R.id.phone_ace_mine_ico_fatie);
		postBadgeContainer = findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postCountText = (TextView) findViewById(R.id.phone_ace_text_post_number);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		publishIcon.setOnClickListener(new HotTopicPublishClickListener(this));
		if (listView != null) {
			listView.setOnScrollListener(new HotTopicScrollListener(this));
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (titleText != null) {
			titleText.setText(title);
		}
		// A cached page lets the list show content before the network result arrives; a missing or
		// empty topiclist leaves the list without an adapter until the task returns.
		Object obj = ObjectCache.getInstance().readCache(this, ForumConfig.getForumId(this), "top_gambit");
		if (obj != null) {
			topicPage = (TopicListPageBean) obj;
			if (topicPage.topiclist != null && topicPage.topiclist.size() > 0) {
				topicAdapter = new MultiImageTopicAdapter(this, listView);
				topicAdapter.setTopics(topicPage.topiclist);
				listView.setAdapter(topicAdapter);
			}
		}
		// refresh passes false, so a first load with no cached page shows the progress dialog.
		refresh();
	}

	final void removeFooter() {
		// Records that the loading footer has been taken off; resetLoadState clears this flag
		// again.
		footerRemoved = true;
		listView.removeFooterView(footerView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		exitOnBack = showTitle ? true : false;
		setContentView(R.layout.flea_market_filter_view);
		initViews();
		// This only shows an error and onCreate carries on; loadTopics checks the network again
		// before the first request.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showErrorById(R.string.public_text_no_network);
		}
		initListeners();
		initData();
		registerSizeReceiver();
		// Fills the badge from the stored draft count; later changes arrive through the size
		// receiver and its handler.
		showPostCount(ArticleStore.countDrafts(context));
		ActivityStackManager.finishOtherActivities(className);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras default to 0, and title to null; a null intent leaves all three
			// fields at their defaults.
			forumType = intent.getIntExtra("type", 0);
			forumId = intent.getIntExtra("forumid", 0);
			title = intent.getStringExtra("title");
		}
	}

	/**
	 * Returns paging to page 1 and drops the adapter, so the next load starts a fresh list.
	 */
	final void resetLoadState() {
		isLoading = false;
		footerRemoved = false;
		page = 1;
		topicAdapter = null;
	}

	private void showLoadingDialog() {
		ToastUtil.showProgress(activity, "正在读取数据...");
	}

	final void dismissLoadingDialog() {
		ToastUtil.dismissProgress();
	}

	MultiImageTopicAdapter topicAdapter = null;

	void showPostCount(int count) {
		// For example, a count of 3 shows "3" and 0 hides the badge; a negative count matches
		// neither branch, so the badge keeps its previous state.
		if (count > 0) {
			postBadgeContainer.setVisibility(View.VISIBLE);
			postCountText.setText(count + "");
			postCountText.setVisibility(View.VISIBLE);
		} else if (count == 0) {
			postCountText.setText("");
			postCountText.setVisibility(View.GONE);
			postBadgeContainer.setVisibility(View.GONE);
		}
	}

	public void registerSizeReceiver() {

		sizeReceiver = new SendSizeBroadcastReciver(handler);
		IntentFilter filter = new IntentFilter();
		String action = "com.solrano.action.broad.sendsize.yy";
		filter.addAction(action);
		registerReceiver(sizeReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sizeReceiver);
	}

	boolean isLoading = false;

	void loadTopics(final boolean isPullRefresh) {
		// Re-entry guard: any call made while a task is in flight returns at once without starting
		// a second request.
		if (isLoading) {
			return;
		}
		// The network check and the progress dialog apply only to a first load, when there is no
		// cached page and page is 1; pull refreshes skip the dialog. Later pages go straight to
		// the request.
		if (topicPage == null && page == 1) {
			if (!CommonUtils.isNetworkAvailable(context)) {
				showErrorById(R.string.public_text_no_network);
				return;
			}
			if (!isPullRefresh) {
				showLoadingDialog();
			}
		}
		hideErrorView();
		// Set before the task starts, so overlapping calls stop at the guard at the top.
		isLoading = true;
		TopicSearchTask task = new TopicSearchTask(activity);
		task.setContext(context).setPageIndex(page).setPageSize(pageSize).setAreaRegion(forumType, forumId);
		task.setListener(new TopicListCallback(this, isPullRefresh));
		// Makes the loading footer visible while the task runs.
		CommonUtils.showView(listView, footerView);
		task.execute();
	}

	/**
	 * One-based page index, sent to TopicSearchTask together with pageSize 12; resetLoadState sets
	 * it back to 1.
	 */
	int page = 1;
	int pageSize = 12;

	public void refresh() {
		loadTopics(false);
	}

	boolean footerRemoved = false;
}
