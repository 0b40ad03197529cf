/*
 * Shows a grid screen titled for regional trading and loads the area list for the current forum.
 * initData calls loadRegions. Without a network it shows the no-network error; otherwise it starts
 * an SclubAreaTask for ForumConfig's forum id, with CityRegionListCallback as its listener.
 * onCreate sets the layout before initViews, because initViews looks up the GridView.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.GridView;

import com.solrano.common.net.NetworkUtil;
import com.solrano.fleamarket.adapter.AreaAdapter;
import com.solrano.fleamarket.task.SclubAreaTask;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.login.utils.LoginSession;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

/**
 * 所在地区交易列表
 *
 */
public class CityRegionActivity extends BaseActivity{

	GridView gridView;
	AreaAdapter regionAdapter;
	List<SclubAreaBean> regionList;
	private SclubAreaTask regionTask;
	
	private void loadRegions(){
		if(!NetworkUtil.isNetworkAvailable(this)){
			 showErrorById(R.string.public_text_no_network);
		} else {
			// A new task object is created on each call, and regionTask keeps only the latest one.
			regionTask=new SclubAreaTask(this);
			regionTask.setContext(this)
					   .setForumId(ForumConfig.getForumId(this));
			regionTask.setListener(new CityRegionListCallback(this));
			regionTask.start();
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();	
		exitOnBack=false;
		gridView=(GridView)findViewById(R.id.city_gridview);
		setTitleText("区域交易");
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();	
		loadRegions();
	}
	
	@Override
	protected LoginSession createLoginHelper() {
		return super.createLoginHelper();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fjtz_qyjy);
		initViews();
		initData();
		initListeners();
	}
}
