/*
 * Shows a paged list of topics in a pull-to-refresh ListView, fetched by TradelistTask with topic
 * type 5 and the forum id stored by GetCityInfo. The constructor inflates the layout and wires the
 * refresh and scroll listeners; the first page loads on the first showView. Scrolling to the
 * bottom requests the next page, and pull-to-refresh resets paging and reloads page one. The
 * fields pageindex, isreading, isover and adapter carry paging state between the listeners and the
 * task callback.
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

public class RequestTabAllController extends BaseTabController{
    
	//用于绑定数据的适配器
	public TradelistAdapter adapter;
    
	//显示列表数据的ListView
	protected ListView listview;
	
	//加载更多跟进去的布局
	protected View bottomview;
    
    /**
     * One-based; raised before a load-more read and lowered again in the callback when that page
     * fails.
     */
    protected int pageindex = 1;//第几页，默认第一页,加载跟多用得到
    
    protected int pagesize = 12;//每页多少条,自定义，统一用12
    
    /**
     * Set when a request starts and cleared in its callback, unless the last page has been
     * reached, in which case it stays true and blocks every further read.
     */
    protected boolean isreading = false;//标识是否正在读取
    
    protected boolean isover = false;//标识加载更多已是最后,true为最后一页
    
    private int cid;

    private LayoutInflater inflater;
    
    public PullToRefreshListView pullToRefreshListView;
    
    public RequestTabAllController(){
    	
    }
    
	public RequestTabAllController(BaseActivity _act){
		super(_act);
		
		inflater = LayoutInflater.from(act);
		
		// initViews must run first because initEvents attaches its listener to the listview
		// created there.
		initViews();
        
        initEvents();
        
        initDatas();
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
    /**
     * 初始化界面内容
     * 用来装载布局
     */
	@Override
    protected void initViews(){
    	super.initViews();
    	LinearLayout fatherlay= (LinearLayout)inflater.inflate(R.layout.lay1, null);
    	pullToRefreshListView = (PullToRefreshListView)fatherlay.findViewById(R.id.lay1_listview);
    	pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(act, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL); 
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				PullToRefreshTask task = new PullToRefreshTask(act);
				task.setContext(act).setPullToRefreshListView(pullToRefreshListView);
				task.setListener(
						new PullToRefreshTask.PullToRefreshWork() {

							@Override
							public void onCompleted() {
								
							}

							@Override
							public void doWorking() {
								// Clearing the adapter makes the callback build a new adapter with
								// only page one, instead of appending to the old list.
								initListViewPage();
								// Passing true skips the loading dialog, since the pull-to-refresh
								// header already shows progress.
								read(true);
							}
						}
						).exec();
			}
		});
    	listview = pullToRefreshListView.getRefreshableView();
		// The footer returned here is kept so it can be shown during requests and removed for good
		// by loadOver.
		bottomview = setBottomView(listview);
        initPool();
    }
    
    /**
     * 初始化事件
     */
    @Override
    public void initEvents(){
    	super.initEvents();
    	listview.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				  case AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				  :if(view.getLastVisiblePosition() == (view.getCount()-1) && !isreading){
					  pageindex++;
					  read();
				  }
				  break;
				  default:break;
				}
			}
    		
    	});
    }
    
    private void showLoading(){
    	Msg.showdialog(act, "正在加载中...");
    }
    
    private void hideLoading(){
    	Msg.hideDialog();
    }
    
    /**
     * 已是最后
     */
    public void loadOver(){
    	// Together with the check before isreading is cleared in the callback, this leaves
    	// isreading true and disables load-more until initListViewPage runs.
    	isover = true;
    	listview.removeFooterView(bottomview);
    }
    
    /**
     * 重置信息
     */
    public void initListViewPage(){
    	isreading = false;
    	isover = false;
    	pageindex = 1;
    	adapter = null;
    }
    
    /**
    * 读取ListView数据
    */
    public void read(){
    	read(false);
    }
    
    public void read(final boolean ispullRefresh){
    	if(!isreading){
    		// The network check and dialog apply only to page one; later pages rely on the list
    		// footer as their progress indicator.
    		if(pageindex == 1){
    			if(!SystemUtil.isNetworkAvilable(act)) {
        			showError(R.string.public_text_no_network);
        			// Returning here leaves isreading false, so a later read can try again.
        			return;
        		}
    			if(!ispullRefresh){
    				showLoading();
    			}
    		}
    		hideError();
    		isreading = true;
    		TradelistTask task = new TradelistTask(act);
    		task.setContext(act).setPage(pageindex).setPagesize(pagesize).setTopicType(5, GetCityInfo.getForumid(act));
    		task.setListener(new TradelistTask.TradelistLoadOver() {

				@Override
				public void onOver(TopicListPageBean _result) {
					// A null result or a positive errortype counts as a failure.
					if((_result != null && _result.errortype > 0) || _result == null){
						if(_result == null){
							showError(R.string.public_text_no_network);
						}else{
							// A failed first page hides the list and shows the error view, while a
							// failed later page only shows a toast and keeps the rows already
							// loaded.
							if(pageindex == 1){
								listview.setVisibility(View.GONE);
								showError(_result.msg);
							}else{
								Msg.show(act,_result.msg);
							}
						}
						// Rolling back means the next scroll to the bottom asks for the same page
						// again.
						if(pageindex > 1){
							pageindex--;
						}
					}else if(_result != null){
						List<TopicBean> list = _result.topiclist;
						if (adapter == null) {
							adapter = new TradelistAdapter(act,listview);
							adapter.setList(list);
							listview.setAdapter(adapter);
		        		}
		        		else{
		        			adapter.add(list);
		        			adapter.update();
		        		}
						
						//已到最后一页时停止加载更多
						if(pageindex >= Math.ceil((double)_result.total/pagesize)){
							loadOver();
						}
						listview.setVisibility(View.VISIBLE);
						DefaultAct.noticeMessage(_result.msgcount);
					}
					if(!isover){
						isreading = false;
					}
					if(!ispullRefresh){
						hideLoading();
					}
					SystemUtil.hideListViewBottom(listview, bottomview);
				}
    			
    		});
    		// The footer is shown before the task starts and hidden in the callback whatever the
    		// result.
    		SystemUtil.showListViewBottom(listview, bottomview);
    		
    		task.exec();
    		
    		
    	}
    	
	}
    
    /**
     * 展示界面内容，默认读取第一页
     */
    @Override
    public void showView(){
    	
    	// The isShowView flag makes only the first display trigger the initial read.
    	if (!isShowView) {
    		isShowView = true;
    		Log.v("uu",isShowView+"");
    		read();
		}
    	
    	super.showView();
    }
    
    
}
