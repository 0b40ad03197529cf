/*
 * Loads paged topic lists into a ListView for one forum and query. loadTopics starts a
 * TopicSearchTask for the current page and sets loading. TopicListResultCallback later builds or
 * extends the MyTopicAdapter and clears loading unless the last page was reached. Scrolling to the
 * bottom advances page and loads again, while pull-to-refresh calls reset and reloads page one
 * silently. setQuery must supply a positive forumId before any load runs.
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
 * 贴子列表数据加载器
 */
public class TopicListLoader{

	/**	当前状态是否处于加载中 */
	boolean loading = false;
	/** 已加载到最后一页时为true,不再加载后续页 */
	boolean cancelled = false;
	/** 最新新刷新时取第一页 */
	int page = 1;
	/**	每页记录数 */
	int pageSize = 10;
	/**	日志标签名 */
	String logTag = "TopicList";
	/**
	 * Must be positive for loadTopics to run; also compared with AppConfig.userId to decide
	 * whether the message badge shows.
	 */
	int forumId = 0;
	/**	排序类型 */
	int sortType = 0;
	/** 当前的列表类型 */
	int tabType;
	
	private double latitude;
	private double longitude;
	private int areaCode;
	private String label;	
	/**	1 发帖,2 回帖,其他 收藏 */
	private int tabKind = 0;
	
	/** 错误显示监听器 */
	ErrorMessageListener errorListener= null;
	/** 页面上下文对象 */
	Activity activity;
	/** 页面上下文对象 */
	Context context;

	/** 列表观察者 */
	private TopicListObserver callback = null;
	private TopicSearchTask loadTask= null;
	/**
	 * Null until the first successful result after a reset; that result creates the adapter, and
	 * later results append to it.
	 */
	MyTopicAdapter topicAdapter = null;
	PullToRefreshListView refreshView;
    ListView listView;
    View loadingView;
    /**
     * Starts null here; TopicListResultCallback touches it only when it is non-null.
     */
    View badgeView;
	ExecutorService executor;

	private boolean enabled = true;

	public String keyword = "";
	

	public TopicListLoader(Context context,Activity activity, 
			PullToRefreshListView refreshView,ListView listView,
			View loadingView,ExecutorService executor) {
		this.context= context;
		this.activity= activity;
		this.refreshView= refreshView;
		this.listView= listView;
		this.loadingView= loadingView;
		this.executor= executor;
		badgeView= null;
		//设置刷新监听器
		this.refreshView.setOnRefreshListener(new TopicRefreshListener(this));
		//设置列表监听器
		this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	void showError(String msg) {
		if (errorListener != null)
		{
			errorListener.onError(msg);	
		}
	}
	
	private void showLoading() {
		ToastUtil.showProgress(this.activity, "正在加载中...");
		
	}

	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	
	/**
	 * 重置加载器状态,页码位置,列表适配
	 */
	final void reset() {
		// Clearing topicAdapter makes the next successful result create a fresh adapter, replacing
		// the rows instead of appending. Clearing loading and cancelled reopens loading after the
		// last page was reached.
		loading = false;
		cancelled = false;
		page = 1;	
		topicAdapter = null;
	}		

	
	/**
	 * 设置当前查询条件
	 * @param areaCode 地区编号
	 */
	public TopicListLoader setQuery(double latitude, 
			double longitude, int areaCode,int forumId,int tabType) {
		
		this.latitude = latitude;
		this.longitude = longitude;
		this.areaCode = areaCode;
		this.forumId = forumId;
		this.tabType = tabType;
		// tabKind mirrors tabType and only chooses the label: 1, 2, or any other value.
		this.tabKind = this.tabType;

		//暂时无用	
		if(this.tabKind==1) {
			this.label = "发帖";
		} else if(this.tabKind==2) {
			this.label = "回帖";
		} else {
			this.label = "收藏";
		}
		return this;
	}
	

	/**
	 * 设置观察者对象
	 */
	public TopicListLoader setCallback(TopicListObserver callback) {
		this.callback = callback;
		return this;
	}	
	
	
	public TopicListLoader setErrorListener(ErrorMessageListener listener){
		this.errorListener= listener;
		return this;
	}
	
	/** 	 
	 * 停止加载后续页
	 */
	public void cancel() {
		// The flag takes effect through TopicListResultCallback, which then leaves loading true,
		// so loadTopics returns early until reset.
		cancelled = true;
	}

	/**
	 * 加载贴子列表主方法
	 * @param silent 是否静默加载
	 */
	public void loadTopics(boolean silent) {
		
		// Skips when no forum is set or a request is already in flight; because loading stays true
		// after the last page, this also stops further paging.
		if(this.forumId<=0 || this.loading){
			return;
		}
		// Only the first page checks the network and shows the progress dialog. The offline check
		// returns early only when an errorListener is present; otherwise the task still runs.
		if(this.page==1) {
			if( !CommonUtils.isNetworkAvailable(context) && this.errorListener != null ) {
				this.errorListener.onError(context.getString(R.string.public_text_no_network));
				return;
			}
			if(!silent)
				showLoading();
		}
		
		// Set before the task starts so overlapping scroll or refresh events hit the early return
		// above.
		this.loading = true;
		
		//创建加载任务
		loadTask = new TopicSearchTask(this.activity);
		 // Query fields come from setQuery: the district filter uses areaCode and the channel type
		 // uses tabType.
		 loadTask.setLocation(latitude, longitude, "", "", "").setContext(context)
			.setTypeId(this.forumId);
		loadTask.setPageIndex(this.page).setPageSize(this.pageSize)
				.setDistrictFilter(areaCode, 0, 0).setChannelType(this.tabType)
				.setSortType(this.sortType);
		loadTask.setListener(new TopicListResultCallback(
											this,
											silent));
		//UI提示
		if(!silent)
			CommonUtils.showView(this.listView, this.loadingView);
		//执行异步加载
		loadTask.execute();
		
	}

	/**
	 * 要求加载下一页数据.在用户到达列表底部时触发.
	 */
	public void loadNextPage() {
		// Always non-silent; LoadMoreScrollListener has already incremented page before calling.
		loadTopics(false);
	}



}
