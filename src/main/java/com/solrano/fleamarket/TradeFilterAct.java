/*
 * Shows a filter screen for the flea market lists. Category buttons share one click listener, each
 * of the three ordering buttons has its own listener class, and the web button has another. The
 * forum and location from the starting intent are held in fields, and startTradeList forwards them
 * to TradelistAct along with an order value. onCreate sets the layout before initViews, and runs
 * initViews before initListeners, because the listeners attach to views found there.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrano.fleamarket.util.ForumConfig;
import com.zenritro.statistics.storage.StatisticsManager;

public class TradeFilterAct extends BaseActivity{

	private Button toBuyButton;
	private Button toSellButton;
	private Button toExchangeButton;
	private Button toTypeButton;
	private Button wapButton;
	
	private Button gzButton;
	
	
	private Button orderByDistanceButton;
	
	private View orderByDistanceLine;

	private Button orderByPubtimeButton;
	
	private Button orderByRlytimeButton;

	private int forumId;

	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private String addressStr;

	/**
	 * These stay -1 only until initViews reads an intent; after that, a missing extra gives 0
	 * instead.
	 */
	private double lon = -1d;
	private double lat = -1d;
	
	StatisticsManager statsClient;
	
	private Button qiuzhiButton;
	private Button zhaopinButton;
	private Button hdButton;
	
	/**
	 * One listener instance serves every category button; it is created with the activity, before
	 * any view exists.
	 */
	private View.OnClickListener clickListener = new FilterCategoryClickListener(TradeFilterAct.this);
	
	@Override
	protected void initViews() {
		super.initViews();
		statsClient = StatisticsManager.getInstance(TradeFilterAct.this);
		Intent intent = getIntent();
		if (intent != null){
			// A missing forumid gives 0, which keeps the distance ordering visible below.
			forumId = intent.getIntExtra("forumid", 0);
       	    lon = intent.getDoubleExtra("lon", 0d);
       	    lat = intent.getDoubleExtra("lat", 0d);
       		province = intent.getStringExtra("province");
       		city = intent.getStringExtra("city");
       		district = intent.getStringExtra("district");
       		street = intent.getStringExtra("street");
       		streetNumber = intent.getStringExtra("streetNumber");
       		addressStr = intent.getStringExtra("addrstr");
		}
		titleText.setText("筛选");
		toBuyButton = (Button)findViewById(R.id.flea_market_filter_to_buy_id);
		toSellButton = (Button)findViewById(R.id.flea_market_filter_to_sell_id);
		toExchangeButton = (Button)findViewById(R.id.flea_market_filter_to_exchange_id);
		toTypeButton = (Button)findViewById(R.id.flea_market_filter_to_type_id);
		
		orderByDistanceButton = (Button)findViewById(R.id.flea_market_order_by_distance);
		orderByDistanceLine = (View)findViewById(R.id.flea_market_order_by_distance_line);
		orderByPubtimeButton = (Button)findViewById(R.id.flea_market_order_by_pubtime);	
		orderByRlytimeButton = (Button)findViewById(R.id.flea_market_order_by_rlytime);
		gzButton = (Button)findViewById(R.id.flea_market_filter_to_gz_id);
		wapButton = (Button)findViewById(R.id.flea_market_filter_to_wap_id);
		
		qiuzhiButton = (Button)findViewById(R.id.flea_market_filter_to_qiuzhi_id);
		zhaopinButton = (Button)findViewById(R.id.flea_market_filter_to_zhaopin_id);
		
		hdButton = (Button)findViewById(R.id.flea_market_filter_to_hd_id);
		
		//区域list不显示距离筛选
		if (forumId > 0){
			orderByDistanceButton.setVisibility(View.GONE);
			orderByDistanceLine.setVisibility(View.GONE);
			// The second divider is looked up only here, because nothing else in this class
			// touches it.
			View orderByDistanceLine2 = (View)findViewById(R.id.flea_market_order_by_distance_line2);
			orderByDistanceLine2.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		qiuzhiButton.setOnClickListener(clickListener);
		zhaopinButton.setOnClickListener(clickListener);
		hdButton.setOnClickListener(clickListener);
		
		toBuyButton.setOnClickListener(clickListener);
		toSellButton.setOnClickListener(clickListener);
		toExchangeButton.setOnClickListener(clickListener);
		toTypeButton.setOnClickListener(clickListener);
		
		gzButton.setOnClickListener(clickListener);
		
		// Each ordering button has its own listener: pubtime with FilterOption2ClickListener,
		// rlytime with FilterOption1ClickListener and distance with FilterOption0ClickListener.
		orderByPubtimeButton.setOnClickListener(new FilterOption2ClickListener(TradeFilterAct.this));
		orderByRlytimeButton.setOnClickListener(new FilterOption1ClickListener(TradeFilterAct.this));
		orderByDistanceButton.setOnClickListener(new FilterOption0ClickListener(TradeFilterAct.this));
		
		wapButton.setOnClickListener(new ForumWebClickListener(TradeFilterAct.this));
	}
	
	/**
	 * Package-private, so other classes in this package can call it. The location fields read in
	 * initViews are forwarded as they are, but the forumid extra comes from ForumConfig rather
	 * than the forumId field. orderBy becomes the orderby extra, which TradelistAct reads with a
	 * default of 1.
	 */
	void startTradeList(int orderBy) {
		Intent toIntent = new Intent();
		toIntent.putExtra("province", province);
		toIntent.putExtra("city", city);
		toIntent.putExtra("district", district);
		toIntent.putExtra("street", street);
		toIntent.putExtra("streetNumber", streetNumber);
		toIntent.putExtra("addrstr", addressStr);
		toIntent.putExtra("forumid", ForumConfig.getForumId(TradeFilterAct.this));
		toIntent.putExtra("lon", lon);
		toIntent.putExtra("lat", lat);
		toIntent.putExtra("orderby", orderBy);
		toIntent.setClass(context, TradelistAct.class);
		startActivity(toIntent);
	}
	
	/**
	 * Adds nothing beyond BaseActivity's own initData.
	 */
	@Override
	protected void initData() {

		super.initData();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_filter); 
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}
}
