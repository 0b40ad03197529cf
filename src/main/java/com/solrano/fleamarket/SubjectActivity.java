/*
 * Displays the paged topic list for one special subject, whose id comes from the "ztid" intent
 * extra. onCreate reads the intent and builds views and listeners; initData then triggers the
 * first load through refresh and loadData. loadData starts a TopicListTask whose
 * SubjectLoadCallback is built with this activity. The loading, page, noMoreData, pageBean and
 * adapter fields are package-visible state shared with that callback and with the scroll and
 * refresh listeners. A broadcast receiver is registered in onCreate and unregistered in onDestroy,
 * and the stored draft count drives the post badge.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.adapter.SingleImageTopicAdapter;
import com.solrano.fleamarket.task.TopicListTask;
import com.solrano.fleamarket.util.ActivityStackManager;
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
 * 专题主题帖列表界面
 */

public class SubjectActivity extends BaseActivity {

	int topicId;// 专题id
	private int type;

	PullToRefreshListView refreshList;

	ListView listView;

	View footerView;
	private int sortType;

	String title;

	SingleImageTopicAdapter adapter = null;

	TopicListPageBean pageBean;
	boolean noMoreData = false;

	int page = 1;
	int pageSize = 15;

	boolean loading = false;
	private boolean useTitle = false;
	private ExecutorService executor;
	private View postLayout;
	private ImageView postIcon;
	private TextView postNumber;
	private SendSizeBroadcastReciver sendSizeReceiver = null;

	private Handler handler = new SubjectHandler(this);

	/**
	 * The loading flag makes any call during a running request a no-op. The network check and the
	 * progress dialog apply only to the first load, when no pageBean exists yet and page is 1;
	 * later pages skip both. A pull-to-refresh passes isRefresh true, so no dialog covers the
	 * refresh indicator.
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

			TopicListTask task = new TopicListTask(this);
			task.setContext(context).setPageIndex(page).setPageSize(pageSize).setPageStart(sortType)
					.setTopicId(topicId);
			task.setListener(new SubjectLoadCallback(this, isRefresh));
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
		// A negative count matches neither branch and leaves the badge as it was. For example, 3
		// shows "3" and makes the layout visible, while 0 clears the text and hides both views.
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
			// When an extra is missing, the id and type default to 0 and the title to null.
			topicId = intent.getIntExtra("ztid", 0);
			title = intent.getStringExtra("title");
			type = intent.getIntExtra("type", 0);
			Log.v("ceshi", "ztid---------------------->" + topicId);
		}
	}

	final void removeFooter() {
		// Sets noMoreData as well as removing the footer, so the list counts as fully loaded.
		noMoreData = true;
		listView.removeFooterView(footerView);
	}

	private void showLoading() {
		ToastUtil.showProgress(activity, "正在读取数据...");
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	/**
	 * Sets paging back to page 1 and drops the adapter reference, so the next loadData call
	 * requests page 1 again. It does not fetch anything itself.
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

		refreshList = (PullToRefreshListView) findViewById(R.id.flea_market_look_over_filter_list);
		listView = refreshList.getRefreshableView();

		footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.flea_market_loading, null);

		if (listView != null) {
			listView.addFooterView(footerView);
		}

		if ((titleText != null) && useTitle) {
			titleText.setText(title);
		}

		// Because the queue is unbounded, the discard policy can only take effect once the
		// executor has been shut down.
		executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());

		exitOnBack = false;

		postIcon = (ImageView) findViewById(R.id.phone_ace_mine_ico_fatie);
		postIcon.setVisibility(View.VISIBLE);
		postLayout = findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postNumber = (TextView) findViewById(R.id.phone_ace_text_post_number);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		postLayout.setOnClickListener(new OpenSendingClickListener(this));
		postIcon.setOnClickListener(new SubjectPublishClickListener(this));
		postLayout.setOnClickListener(new SendingClickListener(this));

		refreshList.setOnRefreshListener(new SubjectRefreshListener(this));

		if (listView != null) {
			SubjectScrollListener scrollListener = new SubjectScrollListener(this);
			listView.setOnScrollListener(scrollListener);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (titleText != null) {
			titleText.setText(title);
		}
		// refresh passes isRefresh false, so this first load can show the progress dialog.
		refresh();
	}

	public void registerSendReceiver() {
		sendSizeReceiver = new SendSizeBroadcastReciver(handler);
		IntentFilter filter = new IntentFilter();
		// The receiver listens only for this action and passes what it gets to the handler that
		// was created with this activity.
		filter.addAction("com.solrano.action.broad.sendsize.yy");
		registerReceiver(sendSizeReceiver, filter);
	}

	// 刷新
	public void refresh() {
		loadData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_filter_view);
		readIntent();
		initViews();
		initListeners();
		initData();
		registerSendReceiver();
		// Runs after initViews has looked up postLayout and postNumber, because updatePostCount
		// dereferences both of them.
		updatePostCount(ArticleStore.countDrafts(this.context));
		ActivityStackManager.finishOtherActivities(this.className);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver that registerSendReceiver added in onCreate.
		unregisterReceiver(sendSizeReceiver);
	}
}
