/*
 * Lets the user pick a location for the flea market lists. A header shows the current address, and
 * a list of fixed forum entries is drawn by HotForumAdapter, which reports the chosen entry to
 * LocationSelectCallback. The map button and the search field pass their clicks to their own
 * listener classes. onCreate runs initViews, initListeners and initData in that order, since later
 * steps use views found by earlier ones.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.solrano.fleamarket.adapter.HotForumAdapter;
import com.solrano.fleamarket.adapter.OnForumSelectedListener;
import com.solrano.fleamarket.bean.HotForumInfo;
import com.solrano.fleamarket.bean.LocationInfo;
import com.solrano.fleamarket.bean.MyCityInfo;
import com.solrano.fleamarket.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeFilterLocationAct extends BaseActivity {
	
	private Button mapButton;

	private Button myLocationButton;

	private ListView locationList;

	private EditText searchEdit;

	private TextView locationText;

	private double lon = -1d;
	private double lat = -1d;

	MKSearch mapSearch = null;
	
	private OnForumSelectedListener locationListener = new LocationSelectCallback(TradeFilterLocationAct.this);
	
	@Override
	protected void initViews() {
		super.initViews();
		if (titleText != null) {
			titleText.setText("切换位置");
		}
		locationText = (TextView) findViewById(R.id.zhantai_icon);
		mapButton = (Button) findViewById(R.id.flea_btn_find_location_on_map);
		myLocationButton = (Button) findViewById(R.id.flea_btn_find_location_my_id);
		locationList = (ListView) findViewById(R.id.fleat_cutover_location_list_id);
		searchEdit = (EditText) findViewById(R.id.ace_edit_search_type_id);
		// With the field unfocusable, a tap reaches TradeFilterLocationSearchListener as a click
		// instead of opening the keyboard.
		searchEdit.setCursorVisible(false);
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(false);
	}


	@Override
	protected void initListeners() {
		super.initListeners();

		Intent intent = getIntent();
		if (intent != null) {
			// The incoming degrees are scaled into millionths of a degree, so 22.54 becomes
			// 22540000.0. A missing extra gives 0, and without an intent both fields stay -1.
			lat = (double)(intent.getDoubleExtra("lat", 0d) * 1E6);
			lon = (double)(intent.getDoubleExtra("lon", 0d) * 1E6);
		}
		mapButton.setOnClickListener(new TradeFilterLocationChooseListener(TradeFilterLocationAct.this));
		searchEdit.setOnClickListener(new TradeFilterLocationSearchListener(TradeFilterLocationAct.this));
	}

	@Override
	protected void initData() {

		super.initData();
		// A static address set by ChooseLocationAct takes priority. The stored LocationInfo is
		// only a fallback and is used only when its addstr is non-empty, although the text shown
		// is street followed by streetNumber.
		String tmpAddrstr = ChooseLocationAct.selectedAddress;
		if (TextUtils.isEmpty(tmpAddrstr)){
			LocationInfo location = FontUtil.getLocationInfo(context);
			if (location != null && !TextUtils.isEmpty(location.addstr)) {
				tmpAddrstr = location.street + location.streetNumber;
			}
		}
		locationText.setText(tmpAddrstr);
		// The header is hidden when neither source gives an address.
		if (TextUtils.isEmpty(tmpAddrstr)){
			locationText.setVisibility(View.GONE);
		}else{
			locationText.setVisibility(View.VISIBLE);
		}
		List<HotForumInfo> forumList = new ArrayList<HotForumInfo>();
		// The first two entries have ids 0 and -1 and no region strings; they come before the
		// fixed forums, which carry province, city and district.
		forumList.add(new HotForumInfo(0, "我的位置", "", "", ""));
		MyCityInfo cityInfo = BaseApplication.cityInfo;
		forumList.add(new HotForumInfo(-1, "我的城市", "", "", ""));
		forumList.add(new HotForumInfo(8646, "深圳跳蚤", "广东省", "深圳市", "市辖区"));
		forumList.add(new HotForumInfo(8645, "广州跳蚤", "广东省", "广州市", "市辖区"));
		forumList.add(new HotForumInfo(8654, "东莞跳蚤", "广东省", "东莞市", "市辖区"));
		forumList.add(new HotForumInfo(8657, "佛山跳蚤", "广东省", "佛山市", "市辖区"));
		forumList.add(new HotForumInfo(8664, "揭阳跳蚤", "广东省", "揭阳市", "市辖区"));
		forumList.add(new HotForumInfo(8655, "中山跳蚤", "广东省", "中山市", "市辖区"));

		HotForumAdapter listAdapter = new HotForumAdapter(context, locationList);
		listAdapter.setListener(locationListener);
		Intent intent = getIntent();
		if (intent != null) {
			// The starting intent's extras go to the adapter along with the forum list and the
			// selection listener.
			listAdapter.setExtras(intent.getExtras());
		}
		listAdapter.setForums(forumList);
		locationList.setAdapter(listAdapter);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_cutover_location_new);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}
}
