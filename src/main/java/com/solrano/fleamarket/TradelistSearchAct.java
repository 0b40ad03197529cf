/*
 * Lists trade topics around a location in pages, optionally filtered by community, category or
 * forum. setParam reads the address, coordinates, filters and title from the starting intent, and
 * a positive filter id selects the filter layout. onCreate then shows a no-network error or calls
 * locateMySelf, which loads at once or first gets a fix from the application's LocationClient.
 * requestList passes the page, location and filters to a TopicSearchTask, guarded by the loading
 * flag, and TradelistSearchLoadListener receives the result. The refresh, scroll and retry
 * listeners start later requests.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.net.NetworkUtil;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchTask;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.LoginAct;
import com.solrano.login.utils.LoginSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 交易搜索列表
 */
public class TradelistSearchAct extends BaseActivity{
	ListView list;
	PullToRefreshListView pulllist;
	View footer;
	private RelativeLayout headAddBut;
	TextView locTextView;
	
	/**
	 * Filter ids from the intent. 0 means no filter, and any positive value turns on filterMode.
	 */
	private int communityId;
	private int categoryId;
	private int forumId;
	
	/**
	 * 是否按小区、分类或版块筛选
	 */
	private boolean filterMode=false;
	
	/**
	 * Taken from the searchmap extra, which ChooseLocationSaveTask sets to true; when true,
	 * initData shows title in the location text.
	 */
	boolean searchMap;
	
	String title;
	
	/**
	 * Taken from the intent. province, city and district are overwritten by every non-null
	 * location fix, while street, streetNumber and addrstr are set only by the intent.
	 */
	String province,city,district,street,streetNumber,addrstr;

	private ImageButton releaseButton;
	private LinearLayout myselfButton;
	
	private LocationClient mLocClient;
	private BDLocationListener myListener;

	/**
	 * setParam must run before the layout is chosen, because filterMode selects both the layout
	 * and exitOnBack. initViews must follow setContentView because it looks up views in that
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setParam();

		exitOnBack = !this.filterMode;
		if (this.filterMode) {
			setContentView(R.layout.flea_market_filter_view);
		} else {
			setContentView(R.layout.activity_home);
		}
		initViews();
		if(!NetworkUtil.isNetworkAvailable(context)){
			// 显示网络错误
			showErrorById(R.string.public_text_no_network);
			// This fixed text replaces the intent title before initData runs, so it is what the
			// location text shows when searchmap was set.
			title="\u7f51\u7edc\u9519\u8bef";
		} else {
			// 开始百度定位(开启定位)
			locateMySelf();
		}
		initListeners();
		initData();
	}

	/**
	 * A fix is requested only when a coordinate is still -1 (the intent default) or the province
	 * is empty. With all three present the list loads at once. A running client is stopped first
	 * so start() begins a new request. Each call replaces this screen's listener on the application's LocationClient.
	 */
	final void locateMySelf() {
		showLoading();
		if (this.longitude==-1||this.latitude==-1||TextUtils.isEmpty(this.province)) {
			BaseApplication app=(BaseApplication)getApplication();
			mLocClient =app.getLocationClient();
			// Removing the previous listener keeps repeated calls, such as retries, from leaving
			// several listeners on the shared client, each of which would reload the list.
			if (myListener != null) {
				mLocClient.unRegisterLocationListener(myListener);
			}
			myListener = new MyLocationListener();
			mLocClient.registerLocationListener(myListener);

			if (mLocClient.isStarted()) {
				mLocClient.stop();
			}
			mLocClient.start();
		} else {
			reload();
		}

	}
	
	
	/**
	 * Reads location, filters, title and the searchmap flag from the starting intent; missing
	 * doubles default to -1 and missing ids to 0. Any positive cid, categoryid or forumid enables
	 * filterMode, so categoryid 5 with cid 0 still filters.
	 */
	private void setParam() {
		Intent intent=this.getIntent();
		if (intent!=null) {
			this.province=intent.getStringExtra("province");
			this.city=intent.getStringExtra("city");
			this.district=intent.getStringExtra("district");
			this.street=intent.getStringExtra("street");
			this.streetNumber=intent.getStringExtra("streetNumber");
			this.addrstr=intent.getStringExtra("addrstr");
			this.longitude=intent.getDoubleExtra("lon", -1);
			this.latitude=intent.getDoubleExtra("lat", -1);
			this.communityId=intent.getIntExtra("cid", 0);
			this.categoryId=intent.getIntExtra("categoryid", 0);
			this.forumId=intent.getIntExtra("forumid", 0);
			this.title=intent.getStringExtra("title");
			this.searchMap=intent.getBooleanExtra("searchmap", false);
		}
		if (this.communityId>0||this.categoryId>0||this.forumId>0) {
			this.filterMode=true;
		}
	}

	/**
	 * Copies the current address and coordinates onto an outgoing intent under the same keys
	 * setParam reads. Callers add street and streetNumber separately where they need them.
	 */
	void putLocationExtras(Intent intent) {
		intent.putExtra("province", this.province);
		intent.putExtra("city", this.city);
		intent.putExtra("district", this.district);
		intent.putExtra("addrstr", this.addrstr);
		intent.putExtra("lon", this.longitude);
		intent.putExtra("lat", this.latitude);
	}

	/**
	 * Stops the shared location client and removes this screen's listener, so a later fix does not
	 * reload a destroyed screen. The executor is then shut down.
	 */
	@Override
	public void onDestroy() {
		hideLoading();
		if (mLocClient != null) {
			mLocClient.stop();
			if (myListener != null) {
				mLocClient.unRegisterLocationListener(myListener);
			}
		}
		if (executor != null) {
			executor.shutdown();
		}
		super.onDestroy();
	}


	/**
	 * 百度地图：获取当前位置信息
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Stores every non-null fix and then stops the client, so each locateMySelf call uses one
		 * fix. Without a province it shows the raw values, switches to the default coordinates
		 * from resources and loads once. If the fix already equals those defaults, only the
		 * progress dialog is hidden. A null location is ignored and leaves the client running.
		 */
		@Override
		public void onReceiveLocation(BDLocation location){
			if (location!=null) {
				longitude =location.getLongitude();
				 latitude = location.getLatitude();
				 province=location.getProvince();
				 city=location.getCity();
				 district=location.getDistrict();
				if (TextUtils.isEmpty(province)) {
					StringBuilder sb= new StringBuilder();
					// The values are joined without separators: longitude 116.4 and latitude 39.91
					// give 116.439.91, followed by city and district, or null where they are
					// missing.
					sb.append("").append(longitude).append(latitude);
					sb.append("").append(city).append(district);
					showErrorText("暂无法获取你当前位置[" + sb.toString() + "]");
					//如果当前位置不是默认位置则重新加载，定位成默认位置
					if(longitude!=TradelistSearchAct.this.getResources().getInteger(R.integer.map_gps_default_lon)
							|| latitude!=TradelistSearchAct.this.getResources().getInteger(R.integer.map_gps_default_lat)){
						longitude=TradelistSearchAct.this.getResources().getInteger(R.integer.map_gps_default_lon);
						latitude=TradelistSearchAct.this.getResources().getInteger(R.integer.map_gps_default_lat);
						reload();
					}else{
						//如果连默认位置都没加载出来则隐藏进度条
						hideLoading();
					}
				} else {
					reload();
				}
				mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void showLoading(){
		ToastUtil.showProgress(activity, "\u6b63\u5728\u8bfb\u53d6\u6570\u636e...");
	}
	final void hideLoading(){
		ToastUtil.dismissProgress();
	}
	/**
	 * footerRemoved records that the loading footer was taken off the list; resetState clears the
	 * flag.
	 */
	final void removeFooter(){
		this.footerRemoved = true;
		list.removeFooterView(footer);
	}
	/**
	 * 重新加载
	 */
	public void reload() {
		// reload does not reset pageNo, so it requests whatever page is current, without silence.
		requestList(false);
	}
	
	/**
	 * Returns paging to page 1 and drops the adapter so the next result builds a new one. Clearing
	 * loading here also lets a new request start while an earlier one is still running.
	 */
	final void resetState() {
		this.loading = false;
		this.footerRemoved = false;
		this.pageNo = 1;
		this.adapter = null;
	}

	/**
	 * -1 marks an unknown coordinate; locateMySelf requests a fix while either value is still -1.
	 */
	double longitude=-1;
	double latitude=-1;

	/**
	 * Set to true by requestList so overlapping requests are refused; this class clears it only in
	 * resetState.
	 */
	boolean loading = false;
	/**
	 * Pages start at 1. Only a page 1 request is cancelled with an error when no network is
	 * available.
	 */
	int pageNo = 1;
	/**
	 * Rows per request. TradelistSearchLoadListener removes the footer once pageNo reaches the
	 * last page of the reported total.
	 */
	int pageSize = 12;
	/**
	 * Set by removeFooter and cleared by resetState.
	 */
	boolean footerRemoved = false;
	

	/**
	 * Starts one TopicSearchTask for pageNo unless a request is already loading. silence is passed
	 * only to TradelistSearchLoadListener. The forum filter sent is ForumConfig.getForumId(this).
	 */
	void requestList(boolean silence) {
		if (this.loading) {
			return;
		}
		if (this.pageNo == 1 && !NetworkUtil.isNetworkAvailable(context)) {
			// 显示网络错误
			this.showErrorById(R.string.public_text_no_network);
			return;
		}
		// The error view is hidden only once the request is certain to go ahead.
		hideErrorView();
		//正在加载
		this.loading = true; 
		
		TopicSearchTask task=new TopicSearchTask(activity);
		task.setContext(this.context)
		 .setPageIndex(this.pageNo)
		 .setPageSize(this.pageSize)
		 .setLocation(this.longitude,this.latitude,this.province,this.city,this.district)
		 .setDistrictFilter(this.communityId, this.categoryId, ForumConfig.getForumId(this));
		
		task.setListener(new TradelistSearchLoadListener(this, silence));
		
		// The loading footer is made visible before the task runs, so progress shows at the end of
		// the list.
		CommonUtils.showView(list,footer);
		task.execute();
	}
	
	
	private Button filterButton;
	private ExecutorService executor;
	@Override
	protected void initViews() {
		super.initViews();
		this.pulllist=((PullToRefreshListView)findViewById(this.filterMode?R.id.flea_market_look_over_filter_list:R.id.activity_vicinity_list));
		this.pulllist.setOnRefreshListener(new TradelistSearchRefreshListener(this));
		this.list=(ListView)this.pulllist.getRefreshableView();
		LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footer=inflater.inflate(R.layout.flea_market_loading, null);
		headAddBut =(RelativeLayout) findViewById(R.id.include_head_btn_add);
		locTextView=(TextView) findViewById(R.id.include_head_text_loction);
		this.filterButton=(Button)findViewById(R.id.head_btn_filter_id);
		if (this.list!=null) {
			// The footer is added before any adapter is set, which ListView requires on Android
			// versions before 4.4.
			this.list.addFooterView(this.footer);
		}
		// The intent title appears in the header only in filter mode.
		if (this.titleText!=null&&this.filterMode) {
			this.titleText.setText(this.title);
		}
		
		this.releaseButton=(ImageButton)this.findViewById(R.id.include_bottom_btn_release);
		this.myselfButton=(LinearLayout)this.findViewById(R.id.include_bottom_btn_mine);
		this.executor = new ThreadPoolExecutor(3, 3, 0L, 
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), 
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		if (this.list!=null) {
			// The next page is requested once scrolling stops at the last row and nothing is
			// loading.
			this.list.setOnScrollListener(new TradelistSearchScrollListener(this));
		}
		if (this.filterButton!=null) {
			this.filterButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					exitOnBack = true;
					Intent intent=new Intent();
					// Only cid is passed on, so a positive communityId makes the new screen start
					// in filter mode, with no location extras.
					if (communityId>0) {
						intent.putExtra("cid", communityId);
					}
					intent.setClass(context, TradelistSearchAct.class);
					TradelistSearchAct.this.startActivity(intent);
				}
				
			});
		}
		if (this.releaseButton!=null) {
			this.releaseButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent i =new Intent(context,PublishAct.class);	//发表
					// Publishing receives the current location, the street parts and, when set,
					// the community id.
					putLocationExtras(i);
			        i.putExtra("street", TradelistSearchAct.this.street);
			        i.putExtra("streetNumber", TradelistSearchAct.this.streetNumber);
					if (TradelistSearchAct.this.communityId>0) {
						i.putExtra("cid", TradelistSearchAct.this.communityId);
					}
					activity.startActivity(i);
				}
				
			});
		}
		if (this.myselfButton!=null) {
			this.myselfButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
			    	LoginSession usersetting = new LoginSession(context);
			    	// Without a login session the login screen opens instead of MyselfAct.
			    	if (!usersetting.isLoggedIn()) {
			    		// 去登陆
			    		startActivity(new Intent(context,LoginAct.class));
			    	}
			    	else {
				    	Intent i = new Intent(context,MyselfAct.class);
						activity.startActivity(i);
			    	}
				}
				
			});
		}
		if (this.headAddBut!=null) {
			this.headAddBut.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					exitOnBack = true;
					//跳转到选择位置界面
					Intent intent=new Intent(context, DefaultAct.class);
					// Opens DefaultAct on its choose-location fragment for a result, with request
					// code 0.
					intent.putExtra("switchfragment", DefaultAct.SWITCH_FRAGMENT_CHOOSELOCATION);
					activity.startActivityForResult(intent, 0);
				}
			});
		}
		
		// The retry locates again and then loads, only when a network is available.
		setListener(new TradelistSearchRetryListener(this));
	}
	
	/**
	 * 适配器
	 */
	MultiImageTopicAdapter adapter = null;
	
	@Override
	protected void initData(){
		super.initData();
		if(this.searchMap&& locTextView!=null){
			locTextView.setText(this.title);
		}
	}

}
