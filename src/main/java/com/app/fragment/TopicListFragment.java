/*
 * Shows a paged, pull-to-refresh list of topics for one area, fetched through
 * CityRegionContentTask in pages of 15. loadTopics either shows the area's cached first page from
 * CityRegionContenActivity.cityRegionMap or starts a request, and TopicLoadCallback hands the
 * result to showTopics. TopicScrollListener drives later pages, and the refresh listener chain
 * drives refreshes. For area 0, a disk cache read in onCreateView can fill the list first, and
 * cachedPage marks that state until network data replaces it. The page, loading and pageLoading
 * fields are shared with the listeners and go back to their start values through resetPaging.
 */
package com.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.CityRegionContenActivity;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.SingleImageTopicAdapter;
import com.solrano.fleamarket.bean.CityRegionBean;
import com.solrano.fleamarket.task.CityRegionContentTask;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class TopicListFragment extends Fragment
{
	/**
	 * Set only from the area-0 disk cache. While non-null, the list shows cached rows, and the
	 * next network result throws away that adapter.
	 */
	private TopicListPageBean cachedPage;
	
	private ListView listView;
	PullToRefreshListView pullListView;
	private View pullLayout;
	private TextView emptyText;
	private LinearLayout errorLayout;
	private View loadingFooter;
	
	private SingleImageTopicAdapter topicAdapter;
	private CityRegionContentTask loadTask;
	
	private ExecutorService executor;
	
	Activity activity;
	private int areaIndex = 0;
	/**
	 * TopicScrollListener increments this before loading, and showTopics steps it back when a
	 * later page fails.
	 */
	int page = 1;															//加载的第几页
	private int pageSize = 15;								//分页大小
	/**
	 * Becomes true once the last page is shown. After that, showTopics leaves loading true, so no
	 * more scroll paging happens until resetPaging.
	 */
	private boolean pageLoading = false;					//是否已经滑到最底下了 true已经到底了
	/**
	 * While true, loadTopics and the scroll listener start nothing.
	 */
	boolean loading = false;												//是否正在加载中
	private Handler handler = new Handler();
	
	/** 在页面上显示帖子数据 */
	final void showTopics(TopicListPageBean pageBean, boolean reload)
	{
		try 
		{
			// With no data at all, the no-network message is shown and the method goes on, still
			// clearing flags and the footer below.
			if (cachedPage == null && pageBean == null) 
			{
				showMessageRes(R.string.public_text_no_network);
			}
				
			// A server error shows its message only when nothing else is on screen, meaning no
			// disk cache and the first page.
			if(pageBean != null && pageBean.errortype > 0)
			{
				if(cachedPage == null && page == 1) 
				{
					listView.setVisibility(View.GONE);
					showEmptyMessage(pageBean.msg);
				}
			}
			else if(pageBean != null && pageBean.topiclist != null)
			{
				List<TopicBean> beans = pageBean.topiclist;
				// The first network rows replace the disk-cache rows: dropping the adapter makes
				// the code below build a new one.
				if(cachedPage != null)
				{
					cachedPage = null;
					topicAdapter = null;
				}
				// An empty area returns early, so loading is cleared here, because the flag
				// handling below is skipped.
				if(page == 1 && pageBean.total <= 0)
				{
					showEmptyMessage("亲，该区没有帖子哦");
					loading = false;
					if(!reload)
						dismissLoading();
					CommonUtils.hideView(listView, loadingFooter);
					return;
				}
				else
				{
					hideEmptyView();
				}
				
				// Held true until the pageLoading check below decides whether to clear it.
				loading = true;
				
				//将第一页（pageindex=1）的数据缓存
				CityRegionBean pageCache = CityRegionContenActivity.cityRegionMap.get(areaIndex);
				// Only a non-empty first page is stored in the area's map entry, and tryLoadCache
				// reads it from there.
				if(page == 1 && pageCache != null && beans != null && beans.size() > 0)
				{
					pageCache.topicListPageBean = pageBean;
				}
				
				// The end is reached when page reaches ceil(total/15): a total of 31 gives 3
				// pages, so page 3 removes the footer.
				if(page >= Math.ceil((double) pageBean.total/pageSize))
					showEndFooter();
				
				// A null adapter, after resetPaging or a dropped cache, means a new list with only
				// these rows; otherwise the rows are appended.
				if(topicAdapter == null)
				{
					topicAdapter = new SingleImageTopicAdapter(activity, listView);
					topicAdapter.setTopics(beans);
					listView.setAdapter(topicAdapter);
				}
				else
				{
					topicAdapter.addTopics(beans);
					topicAdapter.refresh();
				}
				
				topicAdapter.setDateMode(1);
				listView.setVisibility(View.VISIBLE);
			}
			// A failed later page is requested again on the next scroll.
			if((pageBean == null || pageBean.errortype > 0) && page > 1)
				page--;
			// After the last page, loading stays true, which blocks further scroll paging and
			// loadTopics.
			if(!pageLoading)
				loading = false;

			// The progress dialog is closed here except for pull refreshes, which never opened it.
			if(!reload)
				dismissLoading();
			CommonUtils.hideView(listView, loadingFooter);
			Log.v("ceshi","hideListViewBottom");
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void showEmptyMessage(String text)
	{
		// Both views are null before onCreateView, so earlier calls do nothing.
		if(errorLayout != null && emptyText != null)
		{
			errorLayout.setVisibility(View.VISIBLE);
			emptyText.setText(text);
		}
	}
	
	private void showMessageRes(int resId) {
		showEmptyMessage(getString(resId));
	}
	
	/** 尝试显示本区缓存的第一页数据。 */
	private boolean tryLoadCache(boolean reload)
	{
		boolean showCached = false;
		try 
		{
			CityRegionBean data = CityRegionContenActivity.cityRegionMap.get(areaIndex);
			// Only the first page is served from the area map, and only when it holds rows.
			if (page <= 1 && data != null && data.topicListPageBean != null
					&& data.topicListPageBean.topiclist != null && data.topicListPageBean.topiclist.size() > 0)
			{
				// The error code is cleared so that showTopics treats the cached page as data, not
				// as an error.
				data.topicListPageBean.errortype = 0;
				page =1;
				TopicListFragment.this.showTopics(data.topicListPageBean, reload);				
				showCached = true;
			}				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return showCached;
	}
	
	/** 设置滑到底部翻页和下拉刷新的监听 */
	private void setupListeners()
	{
		if(listView != null)
			listView.setOnScrollListener(new TopicScrollListener(this));
		pullListView.setOnRefreshListener(new TopicRefreshListener(this));
	}
	
	/** 本页面的帖子都被加载完毕. */
	private void showEndFooter()
	{
		// Marks the end of the list; see pageLoading for how this stops further paging.
		pageLoading = true;
		CommonUtils.removeFooterView(listView, loadingFooter);
	}
	
	private void hideEmptyView()
	{
		if(errorLayout!=null)
			errorLayout.setVisibility(View.GONE);
	}
	
	/** 从网络上读取时候显示. */
	private void showLoadingToast()
	{
		ToastUtil.showProgress(activity, "正在读取数据...");
	}
	
	/** 关闭读取进度提示. */
	final void dismissLoading()
	{
		ToastUtil.dismissProgress();
	}
	

	/** 换一个版块重新读取 */
	public void resetPaging() 
	{
		Log.v("ceshi","initListViewPage");
		loading = false;						//下拉刷新用
		pageLoading = false;
		page = 1;
		// With the adapter dropped, the next result builds a new list instead of appending.
		topicAdapter = null;
	}

	public void selectArea(int index) 
	{
		// Reloads on an area change, before any list exists, or while only the disk cache is shown.
		if(topicAdapter == null || cachedPage != null || areaIndex != index)
		{
			areaIndex = index;
			resetPaging();
			reload();

		}
	}

	/** 加载当前页的帖子. */
	public void loadTopics(boolean reload)
	{
		// Calls made while a request or the last-page state holds loading are ignored.
		if(!loading)
		{
			//第一次取数据显示进度条
			if (page == 1)
			{
				//无网络时返回
				boolean isNetworkOkay = CommonUtils.isNetworkAvailable(activity);
				// Without a network, the first page returns before setting loading and shows no
				// message; later pages go ahead.
				if(!isNetworkOkay) return;
				
				if(!reload)			//非下拉刷新时候
					showLoadingToast();
			}
			
			loading = true;
			// A pull refresh always goes to the network. Otherwise a cached first page is shown
			// and no request is sent.
			if(reload || !tryLoadCache(reload))			//下拉刷新时或者没有缓存数据时
			{
				loadTask = new CityRegionContentTask(activity);
				// areaIndex is sent as the order type.
				loadTask.setContext(activity).setPageIndex(page).setPageSize(pageSize).setRegionId(ForumConfig.getForumId(activity)).setOrderType(areaIndex);
				
				loadTask.setListener(new TopicLoadCallback(this, reload));
				
				CommonUtils.showView(listView, loadingFooter);
				Log.v("ceshi","showListViewBottom");
				loadTask.start();
			}
		}
	}
	
	/** 按当前页码加载帖子. */
	public void reload()
	{	
		loadTopics(false); 
	}
	
	@Override
	public void onAttach(Activity act) {
		 super.onAttach(act);
		 // Falls back to getActivity when the argument is null.
		 if(act != null)
			 activity=act;
		 else
			 activity=getActivity();
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override   	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		executor = new ThreadPoolExecutor(3, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
		pullLayout = (LayoutInflater.from(activity)).inflate(R.layout.lay1, null);
		pullListView = (PullToRefreshListView) pullLayout.findViewById(R.id.lay1_listview);
		errorLayout = (LinearLayout) pullLayout.findViewById(R.id.loading_error);
		emptyText = (TextView) pullLayout.findViewById(R.id.flea_text_empty_text_id);
		listView = pullListView.getRefreshableView();
		LayoutInflater li=LayoutInflater.from(activity);
		loadingFooter = LayoutInflater.from(activity).inflate(R.layout.flea_market_loading,null);
		loadingFooter =li.inflate(R.layout.flea_market_loading, null);
		
		if(listView != null)
			listView.addFooterView(loadingFooter);
		
		// Only area 0 reads the disk cache, and that cache is keyed by the forum id.
		if(areaIndex == 0)
		{			
			cachedPage = (TopicListPageBean) ObjectCache.getInstance().readCache(activity, ForumConfig.getForumId(activity), "chat_forum");
			
			//有缓存直接读缓存
			if(cachedPage != null && cachedPage.topiclist != null && cachedPage.topiclist.size() > 0)
			{
				topicAdapter = new SingleImageTopicAdapter(activity, listView);
				topicAdapter.setTopics(cachedPage.topiclist);
				listView.setAdapter(topicAdapter);
			}
		}
		setupListeners();
		Bundle arg = getArguments();
		if(arg != null)
		{
			// An areaId of 0 in the arguments starts loading at once; otherwise no load starts
			// here.
			if(arg.getInt("areaId") == 0)
			{
				selectArea(0);
			}
		}
		return pullLayout;
	}
	
}
