/*
 * Search screen for forum topics. On creation it loads the saved keyword history into one list. A
 * submitted keyword starts a paged topic search whose results go to a pull-to-refresh list. Both
 * loads run as tasks that report to callback objects given this activity. Separate listener
 * classes, also given the activity, handle new searches, further pages and history clearing. The
 * fields they work with (keyword, pageIndex, hasMore, the adapters, isSearching) are
 * package-visible, and searchKeyword and resetSearchState put paging back to page one.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.adapter.SearchRecordAdapter;
import com.solrano.fleamarket.adapter.TopicListAdapter;
import com.solrano.fleamarket.task.HistoryLoadTask;
import com.solrano.fleamarket.task.SearchTask;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.SearchRecordBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchIndexAct
		extends BaseActivity {
	ListView resultList;// 搜索结果ListView
	/**
	 * 任务类型
	 */
	int taskType = 2;

	/**
	 * 第几页数据
	 */
	int startIndex = 0;
	/**
	 * 当前关键字
	 */
	String keyword = "";
	private ExecutorService executor;
	/**
	 * 设置搜索状态 正在搜索
	 */
	private boolean isLoading=false;
	/**
	 * 判断是否搜索
	 */
	boolean isSearching = false;
	EditText keywordEdit;// 搜索框EditText
	private Button searchButton;
	/**
	 * 是否有更多
	 */
	boolean hasMore = false;
	/**
	 * 当前第几页
	 */
	int pageIndex = 1;
	/**
	 * 启动参数
	 */
	Bundle extras;

	ImageButton clearButton;// 清空EditText
	/**
	 * 内容布局
	 */
	View contentLayout;
	private View searchLayout;
	/**
	 * 历史搜索布局
	 */
	ListView historyList;

	private ImageButton backButton6;

	/**
	 * Number of topics requested for each page through SearchTask.setPageSize.
	 */
	private int pageSize = 12;
	/**
	 * 历史记录footer
	 */
	View historyFooter;
	/**
	 * 加载中提示框
	 */
	private View loadingFooter;
	/**
	 * 搜索列表适配器
	 */
	TopicListAdapter resultAdapter = null;
	/**
	 * 历史列表适配器
	 */
	SearchRecordAdapter historyAdapter = null;
	List<SearchRecordBean> searchRecords;
	/**
	 * 上拉刷新ListView
	 */
	PullToRefreshListView refreshList;

	private void showLoadingToast() {
		ToastUtil.showProgress(this.activity, "正在读取数据...");
	}

	final void hideLoadingToast() {
		ToastUtil.dismissProgress();
	}

	/**
	 * 重置数据信息
	 */
	final void resetSearchState() {
		// Dropping the adapter reference along with the paging state means the next load starts
		// from page 1 with no adapter carried over.
		isSearching = false;
		hasMore = false;
		pageIndex = 1;
		resultAdapter = null;
	}

	/**
	 * 加载历史记录
	 */
	private void loadSearchHistory() {
		// The same flag is raised for result searches and cleared only by resetSearchState.
		isSearching = true;
		hideErrorView();
		HistoryLoadTask hist_task = new HistoryLoadTask(activity);
		// The history type comes from taskType; the listener is attached before start() so the
		// callback is in place when the task reports back.
		hist_task.setContext(context).setType(this.taskType);
		
		// 成功回调函数
		hist_task.setListener(new SearchRecordCallback(this)).start();
	}

	/**
	 * Requests page pageIndex of keyword for the current forum and leaves the response to
	 * SearchTopicCallback, which is given this activity.
	 */
	final void loadSearchResults() {
		// 得到查询结果
		isSearching = true;
		// Only the first page shows the blocking progress toast; later pages rely on the loading
		// footer at the end of the result list.
		if (this.pageIndex == 1) {
			showLoadingToast();
		}

		hideErrorView();
		SearchTask searchTask = new SearchTask(activity);// 获取查询结果
		searchTask.setContext(context);
		searchTask.setPage(this.pageIndex);
		searchTask.setPageSize(pageSize);
		searchTask.setSearch(ForumConfig.getForumId(this), this.keyword);
		searchTask.setListener(new SearchTopicCallback(this));
		searchTask.start();
	}

	@Override
	protected void initViews() {
		super.initViews();
		extras = this.getIntent().getExtras();

		backButton6 = (ImageButton) findViewById(R.id.includ_search_bt_back_id);
		backButton6.setImageDrawable(getResources().getDrawable(R.drawable.aaa));
		backButton6.setBackgroundColor(this.getResources().getColor(
				R.color.flea_bottom_miannav_text_color_nor));
		keywordEdit = (EditText) findViewById(R.id.search_head_results);// 文字内容布局
		clearButton = (ImageButton) findViewById(R.id.phone_ace_ico_delete_enter_id);
		clearButton.setVisibility(View.GONE);// 删除按钮隐藏
		searchButton = (Button) findViewById(R.id.flea_shoot_btn_search_id);
		historyList = (ListView) findViewById(R.id.view_history);// 记录列表
		contentLayout = findViewById(R.id.phone_ace_layou_content_id);// 内容部分
		searchLayout = this.findViewById(R.id.search_layout_id);
		searchLayout.setBackgroundColor(this.getResources().getColor(
				R.color.flea_bottom_miannav_text_color_nor));
		// 设置加载时字符串的提示词
		keywordEdit.setHint("请输入关键字");
		// The plain ListView inside this wrapper is the one that receives the loading footer and
		// the scroll listener.
		this.refreshList = (PullToRefreshListView) findViewById(R.id.lay1_listview);// Listview
		this.refreshList
				.setOnRefreshListener(new SearchIndexRefreshListener(this));
	
		this.resultList = this.refreshList.getRefreshableView();// 获取listview
	
		// 加载等待中
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.loadingFooter = inflater.inflate(R.layout.flea_market_loading,
				null);
		if (this.resultList != null) {
			// Footers are added here, before any adapter is attached, which older Android versions
			// require for addFooterView.
			this.resultList.addFooterView(this.loadingFooter);
		}
		this.historyFooter = inflater.inflate(R.layout.search_history_bottom,
				null);
		if (this.historyList != null) {
			this.historyList.addFooterView(this.historyFooter);
		}
		// Three fixed threads over an unbounded queue, so the discard-oldest policy only applies
		// after shutdown, when submitted work is dropped silently.
		executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.backButton6.setOnClickListener(new SearchIndexBackClickListener(this));
		this.clearButton.setOnClickListener(new SearchIndexClearClickListener(this));
		this.searchButton.setOnClickListener(new SearchIndexSubmitClickListener(this));
		this.historyFooter.setOnClickListener(new SearchHistoryClearClickListener(this));
		this.keywordEdit.addTextChangedListener(new SearchIndexTextWatcher(this));
		if (this.resultList != null) {
			this.resultList.setOnScrollListener(new SearchIndexScrollListener(this));
		}

	}

	@Override
	protected void initData() {
		super.initData();
		// History is requested during creation, and onCreate attaches the listeners only after
		// this call.
		loadSearchHistory();
	}

	/**
	 * 执行查询
	 *
	 * @param inputText
	 */
	public void searchKeyword(String inputText) {
		// Empty or null input only shows a toast, and keyword and paging stay unchanged.
		if (TextUtils.isEmpty(inputText)) {
			ToastUtil.showToast(context, "请输入搜索关键词");
			return;
		}
		// Example: after three pages of "phone", searching "desk" sets pageIndex back to 1 and
		// drops the old adapter, so page 1 of "desk" is requested with the progress toast.
		pageIndex = 1;
		resultAdapter = null;
		keyword = inputText;
		loadSearchResults();
	}

	/**
	 * 异步执行正在搜索的关键词保存
	 */
	public void loadKeywordAsync(String keyword) {
		// Each call starts its own thread, and nothing here waits for it or orders it against
		// other saves.
		new Thread(new SearchRecordSaveTask(this, keyword)).start();
	}

	/**
	 * 异步加载历史记录
	 */
	public void loadHistoryAsync() {
		new Thread(new SearchRecordSyncTask(this)).start();
	}

	@Override
	public void onDestroy() {
		if (executor != null) {
			// shutdown lets queued tasks finish but accepts no new ones.
			executor.shutdown();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fjtz_search);
		exitOnBack = false;
		initViews();
		initData();
		initListeners();
	}

}
