/*
 * Shows one tab's topic list in a pull-to-refresh ListView. The list is first filled from a page
 * cached with NativeCache, then replaced by pages fetched with TradelistTask. Type 1 loads through
 * readAll and type 2 through read, which filters by cid. pageindex, isreading and isover are
 * shared by the scroll listener, the pull-to-refresh handler and the load callbacks. showView
 * starts the first load once, scrolling to the bottom loads the next page, and a pull resets
 * paging through initListViewPage before reloading page 1.
 */
package com.solrano.fleamarket.util;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.BaseActivity;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.TradelistAdapter;
import com.solrano.fleamarket.task.TradelistTask;
import com.solrano.lexunlottery.task.PullToRefreshTask;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

/**
 * 所有列表 可划分为帖子和跳蚤两种类型
 */
public class RequestTabController extends BaseTabController{
	protected View bottomview;
	public PullToRefreshListView pullToRefreshListView;
	protected ListView listview;
	public TradelistAdapter adapter;
	protected int pageindex=1;
	protected int pagesize=12;
	protected boolean isreading=false;
	protected boolean isover=false;
	/**
	 * Category id passed to the type-2 filter; 37 and 38 also choose which cache key is read and
	 * written.
	 */
	private int cid;
	private LayoutInflater inflater;
	private int type;//type 1为论坛 2为跳蚤
	private TopicListPageBean bean;
	private boolean islogin;
	public RequestTabController() {}
	/**
	 * type, cid and inflater must be assigned before initViews, which reads them. initViews must
	 * also run before initEvents, which attaches a listener to the listview that initViews
	 * creates.
	 */
	public RequestTabController(BaseActivity act, int cid, int type) {
		super(act);
		this.cid=cid;
		this.type=type;
		this.inflater = LayoutInflater.from(act);
		initViews();
		initEvents();
		initDatas();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initDatas() {
		super.initDatas();
	}

	/**
	 * 初始化页面控件
	 */
	@Override
	protected void initViews() {
		super.initViews();
		// Only the pull-to-refresh list is kept from the inflated lay1 layout.
		pullToRefreshListView = (PullToRefreshListView)((LinearLayout) inflater.inflate(R.layout.lay1, null)).findViewById(R.id.lay1_listview);
		listview = pullToRefreshListView.getRefreshableView();
		// 先读取本地缓存的列表
		if(type==1){//论坛
			// This key must match the one readAll writes for page 1, so the last forum page is
			// shown before the network answers.
			bean=(TopicListPageBean) NativeCache.getInstsance().readObjectFromFile(act,GetCityInfo.getForumid(act) , "mian_forum");
		}else if(type==2){//跳蚤
			if(cid==37){//求助列表
				bean=(TopicListPageBean) NativeCache.getInstsance().readObjectFromFile(act,GetCityInfo.getForumid(act) , "qiu_zhi");
			}else if(cid==38){//招聘列表
				bean=(TopicListPageBean) NativeCache.getInstsance().readObjectFromFile(act,GetCityInfo.getForumid(act) , "zhao_ping");
			}
		}
		// An adapter is created only when the cache holds topics; otherwise it stays null until
		// the first network page builds one.
		if(bean!=null && bean.topiclist!=null && bean.topiclist.size()>0){
			adapter = new TradelistAdapter(act, listview);
			//填充缓存数据
			adapter.setList(bean.topiclist);
			listview.setAdapter(adapter);
			
		}
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(act, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				PullToRefreshTask task=new PullToRefreshTask(act);
				task.setContext(act).setPullToRefreshListView(pullToRefreshListView);
				task.setListener(new PullToRefreshTask.PullToRefreshWork() {
					
					@Override
					public void onCompleted() {
						
					}

					@Override
					public void doWorking() {
						// Clearing the adapter makes the reloaded page 1 build a new adapter
						// instead of being appended to the old rows.
						initListViewPage();
						switch (type) {
						case 1:
							readAll(true);
							
							break;
						case 2:
							read(true);
							break;
						}
					}
				}).exec();
			}
		});
		
		bottomview = setBottomView(listview);
		initPool();
	}

	/**
	 * 初始化列表事件
	 */
	@Override
	public void initEvents() {
		super.initEvents();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (!isreading) {
							// The page number is raised before loading; the callbacks lower it
							// again on failure, so the next scroll asks for the same page.
							pageindex++;
							switch (type) {
							case 1:
								//论坛
								readAll();
								break;
							case 2:
								read();
								break;
							}
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
	}

	private void showLoading() {

		Msg.showdialog(act, "正在加载中...");

	}

	private void hideLoading() {

		Msg.hideDialog();

	}

	/**
	 * 列表加载完成
	 */

	public void loadOver() {
		// isreading is not cleared after this (see the callbacks), so no further page loads until
		// initListViewPage resets the flags.
		this.isover = true;
		listview.removeFooterView(bottomview);
	}
	/**
	 * 分页信息初始化
	 */
	public void initListViewPage() {
		isreading = false;
		isover = false;
		pageindex = 1;
		adapter=null;
	}
	public void read() {
		read(false);
	}
	public void readAll() {
		readAll(false);
	}

	/**
	 * 加载类别帖子
	 */
	public void read(final boolean ispullRefresh) {
		// Blocks overlapping requests while a page is in flight.
		if (!isreading) {
			// The network check and the progress dialog apply only to page 1; failures on later
			// pages are handled in the callback. A pull shows no dialog because the pull header
			// already shows progress.
			if (pageindex == 1) {
				if (!SystemUtil.isNetworkAvilable(act)) {
					showError(R.string.public_text_no_network);
					return;
				}
				if(!ispullRefresh){

					this.showLoading();
				}
				
			}
			hideError();

			isreading = true;

			TradelistTask task = new TradelistTask(act);
			task.setContext(act).setPage(pageindex).setPagesize(pagesize).setFilterid(cid, -1,GetCityInfo.getForumid(act)).setForceForum(true).setOrderBy(1);
			task.setListener(new TradelistTask.TradelistLoadOver() {
				@Override
				public void onOver(TopicListPageBean _result) {
					// A null result is treated as a network failure; on page 1 the number stays at
					// 1.
					if(_result == null){
						showError(R.string.public_text_no_network);
						if (pageindex > 1) {
							pageindex--;
						}
					}
					if (_result != null && _result.errortype > 0) {
						if (pageindex == 1) {
							listview.setVisibility(View.GONE);

							showError(_result.msg);
						} else {
							Msg.show(act, _result.msg);
							pageindex--;
						}
					} else if (_result != null
							&& _result.topiclist != null) {
						List<TopicBean> list = _result.topiclist;
						// 丢弃缓存数据，改用网络数据
						if (bean!=null) {
							adapter =null;
							bean=null;
						}
						// Only page 1 is cached, and only for cid 37 and 38.
						if(pageindex==1&&cid==37){//求助
							NativeCache.getInstsance().writeObjectToFile(act, GetCityInfo.getForumid(act), "qiu_zhi", _result);
						}else if(pageindex==1&&cid==38){//招聘列表
							NativeCache.getInstsance().writeObjectToFile(act, GetCityInfo.getForumid(act), "zhao_ping", _result);
							
						}
						if (adapter == null) {

							adapter = new TradelistAdapter(act, listview);
							//第一次加载填充数据
							adapter.setList(list);
							listview.setAdapter(adapter);
						} else {
							//再次填充数据
							adapter.add(list);
							adapter.update();
						}
						adapter.setOrderBy(1);
						// Example: total 30 with pagesize 12 gives ceil(2.5) = 3, so loading page
						// 3 ends paging. A total of 0 gives 0, so page 1 ends it at once.
						if (pageindex >= Math.ceil(_result.total
								/ (double) pagesize)) {
							loadOver();
						}
						listview.setVisibility(View.VISIBLE);
						DefaultAct.noticeMessage(_result.msgcount);
					}
					// Once isover is set, isreading stays true and blocks further loads.
					if (!isover) {
						isreading = false;
					}
					if(!ispullRefresh){
						hideLoading();
					}
					SystemUtil.hideListViewBottom(listview, bottomview);
				}
			});
			// The footer is shown before the request runs and hidden in the callback.
			SystemUtil.showListViewBottom(listview, bottomview);
			task.exec();
		}
	}

	/**
	 * 加载综合论坛帖子
	 */
	public void readAll(final boolean ispullRefresh) {
		if (!isreading) {
			// With a cached bean, the offline check and the dialog are skipped, so the cached list
			// stays visible without a network.
			if (bean==null && pageindex == 1) {
				if (!SystemUtil.isNetworkAvilable(act)) {
					showError(R.string.public_text_no_network);
					return;
				}
				if(!ispullRefresh){

					this.showLoading();
				}
				
			}
			hideError();

			isreading = true;

			TradelistTask task = new TradelistTask(act);
			task.setContext(act).setPage(pageindex).setPagesize(pagesize).setFilterid(0, 0,GetCityInfo.getForumid(context));
			task.setListener(new TradelistTask.TradelistLoadOver() {
				@Override
				public void onOver(TopicListPageBean _result) {
					if (_result == null && pageindex > 1) {
						pageindex--;
					}
					// The no-network error is shown only when there is no cached list to fall back
					// on.
					if(bean==null && _result == null ){
						showError(R.string.public_text_no_network);
					}
					if (_result != null && _result.errortype > 0) {
						// With a cache, an error only lowers the page number. Without one, page 1
						// hides the list and shows the message, while later pages toast it.
						if (bean!=null && pageindex > 1) {
							pageindex--;
						}
						if (bean==null) {
							if (pageindex == 1) {
								listview.setVisibility(View.GONE);

								showError(_result.msg);
							} else {
								Msg.show(act, _result.msg);
								pageindex--;
							}
						} 
						
					} else if (_result != null
							&& _result.topiclist != null) {
						List<TopicBean> list = _result.topiclist;
						if (pageindex == 1 ) {
							// Page 1 of the forum list always overwrites the cache used by
							// initViews.
							NativeCache.getInstsance().writeObjectToFile(act, GetCityInfo.getForumid(act), "mian_forum", _result);
						}
						// 丢弃缓存数据，改用网络数据
						if (bean!=null) {
							adapter =null;
							bean=null;
						}
						if (adapter == null) {

							adapter = new TradelistAdapter(act, listview);
							//第一次加载填充数据
							adapter.setList(list);
							listview.setAdapter(adapter);
						} else {
							//再次填充数据
							adapter.add(list);
							adapter.update();
						}
						adapter.setOrderBy(1);
						if (pageindex >= Math.ceil(_result.total
								/ (double) pagesize)) {
							loadOver();
						}
						listview.setVisibility(View.VISIBLE);
						DefaultAct.noticeMessage(_result.msgcount);
					}
					if (!isover) {
						isreading = false;
					}
					if(!ispullRefresh){
						hideLoading();
					}
					SystemUtil.hideListViewBottom(listview, bottomview);
				}
			});
			SystemUtil.showListViewBottom(listview, bottomview);
			task.exec();
		}
	}
	@Override
	public void showView() {
		// The first call triggers the initial load; later calls only reach the superclass.
		if (!isShowView) {
			isShowView=true;
			//刷新加载
			Log.v("uu", isShowView+"");
			switch (type) {
			case 1:
				//论坛
				readAll();
				break;
			case 2:
				read();
				break;
			}
		}
		super.showView();
	}
}
