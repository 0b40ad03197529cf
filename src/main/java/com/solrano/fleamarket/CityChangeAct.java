/*
 * Shows a city picker. A ListView holds every city from CityInfoDao, and currentCity is passed to
 * its adapter. A SideBar is linked to that list, and a floating letter label sits in a separate
 * window. onCreate sets the layout and then calls initViews, initData and initListeners in that
 * order, because loading fills the ListView that initViews looks up. If the database has no
 * cities, the screen broadcasts an update request and shows a progress dialog. A receiver is
 * registered for the update action, and a result code of 50 from a child screen is passed back to
 * the caller as 20.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.CityListAdapter;
import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.SideBar;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.List;

public class CityChangeAct extends BaseActivity {

	private TextView positionView;
	private View headView; //头部
	private TextView searchView;//搜索框
	private TextView locationView;//当前设置的城市
	private SideBar sideBar;
	ListView listView;
	/**
	 * Handed to CityListAdapter. After loadCityInfo it is never null, because a failed lookup
	 * falls back to a hard-coded default bean.
	 */
	CityInfoBean currentCity; //当前设置的城市
	CityListAdapter cityAdapter;
	private String cityName; //当前设置的城市名字
	private WindowManager windowManager;
	/**
	 * Created together with the activity, so it already exists when initViews registers it and
	 * when onDestroy unregisters it.
	 */
	CityChangeUpdateReceiver updateReceiver=new CityChangeUpdateReceiver(this);

	@Override
	protected void initViews() {
		super.initViews();
		//更新城市信息的广播
		if(updateReceiver!=null){
			IntentFilter myIntentFilter = new IntentFilter();
			// Only intents with exactly this action reach updateReceiver.
			myIntentFilter.addAction("com.luexun.fleamarket.updatebroadcast");
			//注册广播        
			registerReceiver(updateReceiver, myIntentFilter);
		}
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		exitOnBack=false;
		headView=LayoutInflater.from(this).inflate(R.layout.tiaozao_changecity_one_head, null);
		searchView = (TextView)headView.findViewById(R.id.flea_market_to_search_id);
		locationView = (TextView)headView.findViewById(R.id.flea_market_loction_city_id);
		sideBar = (SideBar) findViewById(R.id.changecity_sedebar_id);
		listView = (ListView) findViewById(R.id.city_change_listview);
		sideBar.setListView(listView);
        positionView = (TextView) LayoutInflater.from(this).inflate(
                R.layout.cityinfo_list_position, null);
        positionView.setVisibility(View.INVISIBLE);
        // The label starts INVISIBLE. It is neither focusable nor touchable, so it never takes
        // input from the list beneath it. The SideBar receives it as its text view.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Added directly to the WindowManager rather than to the activity layout, so onDestroy has
        // to remove it.
        windowManager.addView(positionView, lp);
        sideBar.setTextView(positionView);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		searchView.setOnClickListener(new CityChangeSearchClickListener(CityChangeAct.this));
	}

	@Override
	protected void initData() {
		super.initData();
		loadCityInfo();
		loadCityList();
	}
	
	/**
	 * 加载城市信息
	 */
	private void loadCityInfo(){
		// A null or empty "cityname" extra takes the first branch.
		cityName = getIntent().getStringExtra("cityname");
		if(TextUtils.isEmpty(cityName)){
			// Both branches run the same name lookup. When nothing matches, they build the same
			// default bean with fixed forum and topic ids.
			currentCity=new CityInfoDao(this).findByName(cityName);
			if(currentCity==null){
				currentCity=new CityInfoBean();
				currentCity.forumid=8646;
				currentCity.ztid1=20913;
				currentCity.ztid2=23683;
				currentCity.forumname = "深圳";
			} 
		} else {
			currentCity=new CityInfoDao(this).findByName(cityName);
			if(currentCity==null){
				currentCity = new CityInfoBean();
				currentCity.forumid=8646;
				currentCity.ztid1=20913;
				currentCity.ztid2=23683;
				currentCity.forumname = "深圳";
			} 
		}
	}
	
	/**
	 * 加载城市列表
	 */
	private void loadCityList(){
		hideErrorView();
		List<CityInfoBean> cityInfos=new CityInfoDao(this).findAll();
		// A null or empty result from findAll takes the update path instead of showing an empty
		// list.
		if(cityInfos!=null && cityInfos.size()>0){
			cityAdapter=new CityListAdapter(context,cityInfos,currentCity);
			listView.setAdapter(cityAdapter);
		}else{
			showLoading();
			Log.v("CityChangeAct", "更新开始");
			// The request carries cityupdate=1. This method does not rebuild the list, and the
			// progress dialog stays up until hideLoading is called.
			Intent intent=new Intent("com.solrano.fleamarket.cityinfobroadcast");
			intent.putExtra("cityupdate", 1);
			sendBroadcast(intent);
		}
	}

	final void showLoading() {
		// Any exception from the progress dialog is printed and swallowed, so loadCityList still
		// sends its broadcast.
		try {
			ToastUtil.showProgress(activity,"正在读取数据...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void hideLoading() {
		ToastUtil.dismissProgress();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 50 with non-null data is handled. The same intent is returned under
		// code 20, which is the code CityRegionContenActivity.onActivityResult acts on, and this
		// screen then closes.
		if(resultCode==50&&data!=null){
			setResult(20,data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiaozao_changecity_one);
		initViews();
		initData();
		initListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(updateReceiver!=null){
			//注销广播
			unregisterReceiver(updateReceiver);
		}
	    // Pairs with the addView in initViews.
	    windowManager.removeView(positionView);
	}
	
}
