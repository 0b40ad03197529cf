/*
 * Builds and feeds a pull-to-refresh topic list for one forum, either the main page list (listType
 * 1) or a category list (listType 2). Construction inflates the layout, shows any cached page from
 * ObjectCache at once and wires the refresh and scroll listeners. onRefresh then starts the first
 * network load once. Loads run as TopicSearchTask with page number and size, guarded by the
 * loading flag, and resetState returns to page 1 so a pull-to-refresh starts over.
 */
package com.solrano.fleamarket.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.BaseActivity;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchTask;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

public class TopicListController extends BasePageLoader
{
	public PullToRefreshListView refreshView;
	protected ListView listView; // 话题列表控件
	protected View footerView; // 底部是否还有更多的布局
	public MultiImageTopicAdapter adapter;
	TopicListPageBean pageBean;
	protected int pageNo = 1; // 页数，开始页
	protected int pageSize = 12;// 每页加载的话题数量
	protected boolean loading = false; // 是否正在加载
	protected boolean noMore = false; // 没有更多
	/**
	 * Category filter id; the values 37 and 38 also choose which cache file is read.
	 */
	int categoryId;
	int listType;
	private LayoutInflater inflater;

	public TopicListController()
	{
	}

	/**
	 * These three calls must stay in this order: onResume creates listView and footerView, which
	 * onStop then uses to attach the scroll listener.
	 */
	public TopicListController( BaseActivity activity, int typeId, int listType )
	{
		super(activity);
		this.categoryId = typeId;
		this.listType = listType;
		this.inflater = LayoutInflater.from(activity);
		this.onResume();// 初始化布局项
		this.onStop();// ListView滚动时监听
		this.onPrepare();
		
	}

	private void showLoading()
	{
		ToastUtil.showProgress(activity, "正在加载中...");
	}

	final void hideLoading2()
	{
		ToastUtil.dismissProgress();
	}

	public void loadTopics( final boolean isAutoRefresh )
	{
		if( loading )
			return;
		// Only the first page checks the network and may show a dialog; later pages load without
		// either.
		if( pageNo == 1 )
		{
			if( !NetworkUtil.isConnected( activity ) )
			{
				showLoadingById( R.string.public_text_no_network );
				return;
			}
			if( !isAutoRefresh )
			{
				this.showLoading();
			}
		}
		// loading stays true until it is reset, for example by resetState, and any call made in
		// the meantime returns at once.
		this.hideLoading();
		loading = true;
		TopicSearchTask task = new TopicSearchTask( activity );
		// Filters by this category, -1 for the second district value and the saved forum id.
		task.setContext(activity)
        .setPageIndex(pageNo)
        .setPageSize(pageSize)
        .setDistrictFilter(this.categoryId, -1, ForumConfig.getForumId(this.activity))
        .setIgnoreRegion( true )
        .setSubId(1);
		
		task.setListener( new TopicListCallback( this, isAutoRefresh ) );
		CommonUtils.showView( listView, footerView );
		task.execute();
	}

	@Override
	protected void onPrepare()
	{
		super.onPrepare();
	}

	public void loadPageTopics( final boolean isAutoRefresh )
	{
		if( loading )
			return;
		// A cached pageBean skips the network check and the dialog, because the list already shows
		// the cached topics.
		if( pageBean == null && pageNo == 1 )
		{
			if( !CommonUtils.isNetworkAvailable( activity ) )
			{
				showLoadingById( R.string.public_text_no_network );
				return;
			}
			if( !isAutoRefresh )
			{
				this.showLoading();
			}
		}
		this.hideLoading();
		loading = true;
		TopicSearchTask task = new TopicSearchTask( activity );
		// Unlike loadTopics, no category filter is used: both district values are 0.
		task.setContext( activity ).setPageIndex( pageNo ).setPageSize( pageSize )
				.setDistrictFilter( 0, 0, ForumConfig.getForumId( context ) );
		task.setListener( new ForumListCallback( this, isAutoRefresh ) );
		CommonUtils.showView( listView, footerView );
		task.execute();
		
	}

	@Override
	public void onRefresh()
	{
		// 只在第一次时加载数据
		if( !stopped )
		{
			// stopped serves here as a first-time flag. It is set before loading, so later calls
			// only reach super.onRefresh.
			stopped = true;
			Log.v( "uu", stopped + "" );
			switch( listType )
			{
				case 1:
					loadInitialTopics();
					break;

				case 2:
					refreshTopics();
					break;
			}
		}
		super.onRefresh();

	}

	/** 加载列表布局并读取缓存 **/
	@Override
	protected void onResume()
	{
		super.onResume();
		LinearLayout layout = (LinearLayout)inflater.inflate( R.layout.lay1, null );
		refreshView = (PullToRefreshListView)layout.findViewById( R.id.lay1_listview );
		listView = ((PullToRefreshListView)refreshView).getRefreshableView();
		// listType 1 reads "mian_forum", and listType 2 reads a file chosen by category. Any other
		// category leaves pageBean null, so the list starts empty.
		if( listType == 1 )
		{
			pageBean = (TopicListPageBean)ObjectCache.getInstance().readCache( activity,
					ForumConfig.getForumId( activity ), "mian_forum" );
		}
		else if( listType == 2 )
		{
			if( categoryId == 37 )
			{
				pageBean = (TopicListPageBean)ObjectCache.getInstance().readCache( activity,
						ForumConfig.getForumId( activity ), "qiu_zhi" );
			}
			else if( categoryId == 38 )
			{
				pageBean = (TopicListPageBean)ObjectCache.getInstance().readCache( activity,
						ForumConfig.getForumId( activity ), "zhao_ping" );
			}
		}
		// 处理缓存
		if( pageBean != null && pageBean.topiclist != null && pageBean.topiclist.size() > 0 )
		{
			// The adapter is built only from a non-empty cache; otherwise it stays null here.
			adapter = new MultiImageTopicAdapter( activity, listView );
			adapter.setTopics( pageBean.topiclist );
			listView.setAdapter( adapter );
		}
		((PullToRefreshListView)refreshView).setOnRefreshListener( new RefreshListener( this ) );
		// The footer is added whether or not the cache filled the list; markNoMore removes it
		// again.
		footerView = addLoadingFooter( listView );
		initThreadPool();
	}

	/** 监听ListView的滚动 **/
	@Override
	public void onStop()
	{
		super.onStop();
		listView.setOnScrollListener( new ListLoadMoreListener( this ) );
	}

	/** 没有更多数据 **/
	public void markNoMore()
	{
		// Removing the footer and setting noMore ends paging for this list until resetState.
		noMore = true;
		listView.removeFooterView( footerView );
	}

	/** 重置状态或者重置标志 **/
	public void resetState()
	{
		loading = false;
		noMore = false;
		pageNo = 1;
		// Dropping the adapter makes the next first-page load start with a fresh one.
		adapter = null;
	}

	public void refreshTopics()
	{
		loadTopics( false );
	}

	public void loadInitialTopics()
	{
		loadPageTopics( false );
	}
}
