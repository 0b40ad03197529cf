/*
 * Shows a paged, pull-to-refresh list of reply notifications and opens a reply dialog for a chosen
 * item. onCreate ends the activity when no session is logged in. Otherwise it runs, in order, the
 * three-thread pool, views, the list API, data and listeners, so that the pool and listView exist
 * before initData gives them to the adapter. Pages load through a BackgroundTask with a
 * RelyLoadTask callback. Text returned under request code 100 is posted by sendReply.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.fragment.PersonalCenterFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.adapter.RlyPushAdapter;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.PostActionDialog;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;
import com.solrano.login.utils.LoginSession;
import com.solrano.sendtopic.task.BackgroundTask;
import com.solrano.sjgslib.api.ContextHolder;
import com.solrano.sjgslib.api.RlyListApi;
import com.solrano.sjgslib.bean.RlyPushBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RelyMsgListActivity extends BaseFragmentActivity implements View.OnClickListener {

	String TAG = "RelyMsgListActivity";
	
	/**
	 * initData gives this list to the adapter, and resetPaging empties this same instance in place
	 * instead of creating a new list.
	 */
	List<RlyPushBean> pushList = new ArrayList<RlyPushBean>();
	RlyPushAdapter adapter;
	ListView listView;
	
	BottomLinearLayout footerLayout;
	final int PAGE_SIZE = 15;
	/**
	 * Page cursor that starts at 1; resetPaging sets it back to 1, and loadData logs it.
	 */
	int page = 1;
	
	int pageSize = 9;
	ContextHolder dataLoader = new ContextHolder(this);
	/**
	 * While true, loadData returns at once without starting a task; resetPaging sets it back to
	 * false.
	 */
	boolean loading = false;
	PullToRefreshListView refreshList;
	PostActionDialog replyDialog;
	
	/**
	 * 功能：预加载图片
	 */
	final void preloadImages(){
		// Asks the adapter to load images for the rows now visible in listView. A null adapter, as
		// before initData, is skipped, and any exception is only printed, so a failure never
		// reaches the caller.
		try{
			if(adapter != null){
				System.out.println("----------onscrool后-----------开始加载图片-----------------");
				adapter.loadVisibleItems(listView);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加列表底部加载项
	 */
	protected BottomLinearLayout addLoadingFooter(ListView lv) {
		// Returns null for a null list; otherwise it inflates the loading footer, puts it in its
		// loading state and appends it below the rows. Exceptions are swallowed, so the result is
		// null, or the view if inflation succeeded before the failure; callers must accept a null
		// footer.
		if (lv == null) {
			return null;
		}
		BottomLinearLayout view = null;
		try {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (BottomLinearLayout) inflater.inflate(
					R.layout.flea_market_loading, null);
			view.showLoading(null);
			lv.addFooterView(view);
			return view;
		} catch (Exception e) {
		}
		return view;
	}
	
	

	void showReplyDialog(RlyPushBean selectItem) {
		// The dialog gets a reply listener and a detail listener, both bound to the selected item,
		// and is kept in replyDialog after it is shown with a fade under dialogTag.
		ReplyClickListener listener1 = new ReplyClickListener(this, selectItem);
		DetailClickListener listener2 = new DetailClickListener(this, selectItem);
		FragmentManager fm = activity.getSupportFragmentManager();
		replyDialog = new PostActionDialog().setListeners(listener1, listener2);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		replyDialog.show(ft, dialogTag);
		
	}

	/**
	 * 帖子回复
	 */
	public void sendReply(String s,int rlyid,int topicid) {
		// An empty message only shows a toast. Otherwise a progress indicator is shown and a
		// WriteReplyTask is started with the topic id and message; its WriteReplyCallback also
		// gets the topic id.
		if(TextUtils.isEmpty(s))
			ToastUtil.showToast(activity, "请填写回复内容");
		else{
			ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
			com.solrano.fleamarket.task.WriteReplyTask task = new com.solrano.fleamarket.task.WriteReplyTask(activity);
			task.setContext(activity).setForumId(0).setTopicId(topicid).setMessage(s).setForumId(rlyid);
			task.setCallback(new WriteReplyCallback(this,topicid)).start();
			}
		}
	
	
	
	protected ExecutorService executor;
	
	protected void createThreadPool(int threadNum){
		  // Core and maximum size are both threadNum, and the queue is unbounded, so rejection
		  // happens only after shutdown. In that case the discard-oldest policy silently drops the
		  // task.
		  executor = new ThreadPoolExecutor(  
			        threadNum, threadNum,  
			        0L, TimeUnit.MILLISECONDS,  
			        new LinkedBlockingQueue<Runnable>(),  
			        new ThreadPoolExecutor.DiscardOldestPolicy());

	}
	
	public void loadData(boolean onlyLocal){
		// A load already in progress blocks a second one; the footer is made visible before the
		// background task starts.
		if(loading == true)
			return;
		Log.v(TAG,"read   page:"+page);
		CommonUtils.showView(listView, footerLayout);
		BackgroundTask service = new BackgroundTask();
		service.setCallback(new RelyLoadTask(this)).execute();
	}
	
	
	RlyListApi rlyListApi;
	
	@Override
	public void initViews() {
		super.initViews();
		refreshList = (PullToRefreshListView)findViewById(R.id.good_resources_his_list_id);
		refreshList.setOnRefreshListener(new RefreshListener(this));
		// listView is the inner ListView of the pull-to-refresh widget; the footer is added here,
		// before initData sets the adapter.
		listView = (ListView) refreshList.getRefreshableView();
		footerLayout = addLoadingFooter(listView);
	}


	@Override
	public void initListeners() {
		super.initListeners();
		listView.setOnScrollListener(new ScrollListener(this));
	}
	
	

	/**
	 * Created when the field is initialized and passed to the adapter as its message handler in
	 * initData.
	 */
	Handler handler = new RelyMsgHandler(this);
	
	@Override
	public void initData() {
		super.initData();
		setTitleText("回复通知");
		// The first load starts before the adapter exists. The adapter is then built on the same
		// pushList and on executor, which onCreate must already have created.
		loadData(false);
		adapter = new RlyPushAdapter(this, pushList,executor);
		adapter.setMessageHandler(handler);
		listView.setAdapter(adapter);

	}
	
	
	
	/**
	 * 功能：重置分页
	 */
	public void resetPaging(){
		// Prepares a reload from page 1 by clearing the loading guard and emptying pushList in
		// place.
		loading = false;
		page = 1;
		if(pushList != null){
			pushList.clear();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode : " + requestCode);

		// Only an OK result with request code 100 and non-null data is acted on. The msg, rlyid
		// and topicid extras are read, with the ids defaulting to 0, and a non-empty msg is posted
		// through sendReply.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					String msg = data.getStringExtra("msg");
					int rlyid = data.getIntExtra("rlyid", 0);
					int topicid = data.getIntExtra("topicid", 0);
					Log.v(TAG,msg+"--"+topicid+"|"+rlyid);
					if(!TextUtils.isEmpty(msg)){
						sendReply(msg,rlyid,topicid);
					}
					return;
				}
				break;
			}
		}
	}
	
	/**
	 * Fragment tag under which showReplyDialog shows the dialog.
	 */
	final String dialogTag = "SelectPicDialogFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.good_resources_his_b5_1);
		// finish() does not end onCreate, so return right after it.
		if(new LoginSession(this).isLoggedIn() == false) {
			finish();
			return;
		}
		else
			createLoginHelper();
		
		// The pool must exist before initData, which passes executor to the adapter.
		createThreadPool(3);

		initViews();
		
		rlyListApi = new RlyListApi(this);
		initData();
		initListeners();
		
		identityMode = 0;
		PersonalCenterFragment.hideBadge(2);
		
	}

	@Override
	protected void onDestroy() {
		if (executor != null) {
			// shutdown lets queued tasks finish; anything submitted afterwards is dropped by the
			// discard-oldest policy.
			executor.shutdown();
		}
		super.onDestroy();
	}

}
