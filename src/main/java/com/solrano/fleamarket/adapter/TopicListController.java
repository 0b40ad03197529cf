/*
 * Drives a paged, pull-to-refresh topic list. The constructor adds the footer and wires
 * RefreshListener for pull-down and ScrollLoadListener for reaching the bottom. Both lead to
 * loadTopics, which builds a TopicSearchTask from the query parameters and page state and hands
 * the result to TopicListCallback. The loading flag keeps one request at a time, pageIndex
 * advances per page, and resetState returns to page one with no adapter.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.task.TopicSearchTask;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.concurrent.ExecutorService;

/**
 * 主题列表控制器<br/>
 * 
 */
public class TopicListController {
	int sortOrder;
	/**
	 * 消息未读数量徽章提示（显示消息未读数量）
	 */
	View msgBadgeView;
	/**
	 * 刷新控件
	 */
	PullToRefreshListView refreshView;
	/**
	 * 列表控件，配合下拉刷新
	 */
	ListView listView;
	/**
	 * listView的底端显示内容
	 */
	View footerView;
	/**
	 * 当前是否正在执行任务
	 */
	boolean loading = false;
	/**
	 * 主要设置父窗口的上下文
	 */
	Context context;
	/**
	 * 设置主Activity，或者当前所在的Activity主体
	 */
	private Activity activity;
	/**
	 * 是否已经到了最后一页
	 */
	boolean noMore = false;
	/**
	 * 当前页码，默认值是1
	 */
	int pageIndex = 1;
	/**
	 * 当前页大小
	 */
	int pageSize = 10;
	String logTag = "HXY";
	/**
	 * Zero until setQueryParams sets it; loadTopics does nothing while it is not positive.
	 */
	int boardId = 0;

	ExecutorService executor;

	/**
	 * 异常显示处理器
	 */
	ErrorReporter errorHandler = null;
	/**
	 * 交易坐标，位置信息
	 */
	private double latitude, longitude;
	/**
	 * 分类ID，业务交易分类
	 */
	private int category;
	/**
	 * 主题列表状态监听
	 */
	private TopicListObserver2 observer = null;
	/**
	 * 排序类型
	 */
	int filterType = 0;
	/**
	 * 主题数据获取对象
	 */
	private TopicSearchTask topicTask = null;
	/**
	 * 主题列表适配器
	 */
	MyTopicAdapter adapter = null;

	/**
	 * 默认化构造方法
	 * 
	 * @param refreshView
	 *            下拉刷新控件
	 * @param listView
	 *            主题列表控件
	 * @param footerView
	 *            底端指示控件
	 */
	public TopicListController(Context ctx, Activity activity,
			PullToRefreshListView refreshView, ListView listView,
			View footerView, ExecutorService executor) {
		this.context = ctx;
		this.activity = activity;
		this.refreshView = refreshView;
		this.listView = listView;
		this.footerView = footerView;
		this.executor = executor;

		// The footer is added once here; later loads only show or hide it through CommonUtils.
		this.listView.addFooterView(footerView);
		// 添加事件：下拉刷新列表
		this.refreshView.setOnRefreshListener(new RefreshListener(this));
		// 添加事件：滚动刷新列表
		this.listView.setOnScrollListener(new ScrollLoadListener(this));
	}

	/**
	 * 将错误显示到界面，可做输出提示等等
	 * 
	 * @param message
	 */
	void reportError(String message) {
		if (errorHandler != null) {
			errorHandler.showError(message);
		}
	}

	/**
	 * 显示正在加载的提示
	 */
	private void showLoadingMessage() {
		ToastUtil.showProgress(activity, "正在读取数据...");
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	/**
	 * 重置状态，用于重新加载数据
	 */
	final void resetState() {
		// Clearing loading lets a pull-to-refresh start even while a scroll load is still in
		// flight.
		loading = false;
		pageIndex = 1;
		// With no adapter, the next successful result builds a new one instead of appending to the
		// old rows.
		adapter = null;

		// 重置是否最后一条数据
		noMore = false;
	}

	/**
	 * 设置查询的参数列表
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param category
	 *            交易分类
	 * @param boardId
	 *            频道ID
	 * @param sortOrder
	 *            排序方式
	 * @return
	 */
	public TopicListController setQueryParams(double latitude, double longitude,
			int category, int boardId, int sortOrder) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.category = category;
		this.boardId = boardId;
		this.sortOrder = sortOrder;
		return this;
	}

	public TopicListController setErrorHandler(ErrorReporter handler) {
		this.errorHandler = handler;
		return this;
	}

	public void markNoMore() {
		// TopicListCallback then leaves loading true, so further page loads stop until resetState.
		this.noMore = true;
	}

	/**
	 * 开始异步执行主题列表获取任务
	 * 
	 * @param init
	 *            下拉刷新时为true，此时不显示加载提示
	 */
	public void loadTopics(boolean init) {
		// 频道有效且当前没有执行中的任务时才开始任务
		if ((boardId > 0 && !loading)) {
			// 检查网络是否可用
			if (pageIndex == 1) {
				// 网络不可用，显示提示
				if (!CommonUtils.isNetworkAvailable(context)
						&& this.errorHandler != null) {
					// Offline on page one with a reporter set, the error is shown and the method
					// returns with loading still false; without a reporter the request goes ahead.
					this.errorHandler.showError(context
							.getString(R.string.public_text_no_network));
					return;
				}

				// init is true for pull-to-refresh, whose spinner replaces the progress toast; the
				// same flag goes to TopicListCallback, so it only hides the progress and footer
				// this call showed.
				if (!init) {
					// 显示加载提示
					showLoadingMessage();
				}
			}
			// 锁定，避免连续的任务生成
			loading = true;
			// 创建主题搜索任务
			this.topicTask = new TopicSearchTask(activity);
			// 设置地理坐标
			topicTask.setLocation(this.latitude, this.longitude, "", "", "")
					// 设置上下文
					.setContext(context)
					// 设置类型ID，也就是频道ID
					.setTypeId(boardId);
			// 帖子数据类型
			topicTask
					// 设置页码
					.setPageIndex(pageIndex)
					// 设置页面大小
					.setPageSize(pageSize)
					// 设置分类筛选
					.setDistrictFilter(category, 0, 0)
					.setChannelType(sortOrder)
					// 设置帖子数据类型
					.setSortType(filterType);
			// 主题列表获取成功的事件处理
			topicTask
			// 设置监听器
					.setListener(new TopicListCallback(this, init));
			// 不是下拉刷新时
			if (!init) {
				// 显示加载的View
				CommonUtils.showView(listView, footerView);
			}
			// 直接启动
			topicTask.start();
		}
	}

	/**
	 * 加载当前页数据
	 */
	public void refresh() {
		// Loads the current pageIndex with the progress toast and footer; ScrollLoadListener
		// increments pageIndex before calling this.
		loadTopics(false);
	}
}
