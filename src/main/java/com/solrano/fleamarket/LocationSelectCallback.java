/*
 * Handles a pick on the location filter screen by opening the trade list around the location saved
 * through FontUtil; the forum id passed in is not used. The intent carries the coordinates,
 * address parts, orderby 0 and forumid 0. Its extras are also stored in
 * BaseApplication.sharedBundle, together with needRefresh true and currentTab 0.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.text.TextUtils;

import com.solrano.fleamarket.adapter.OnForumSelectedListener;
import com.solrano.fleamarket.bean.LocationInfo;
import com.solrano.fleamarket.util.FontUtil;

/**
 * 位置选择
 */
class LocationSelectCallback implements OnForumSelectedListener {

	final TradeFilterLocationAct activity;

	LocationSelectCallback(TradeFilterLocationAct activity) {
		this.activity = activity;
	}

	@Override
	public void onForumSelected(int forumid) {

		// 打开列表页
		Intent intent = new Intent(activity.context, TradelistAct.class);
		
		LocationInfo info = FontUtil.getLocationInfo(activity.context);

		// With no saved location, nothing opens and no shared state changes.
		if (info != null) {
			intent.putExtra("lat", info.lat);
			intent.putExtra("lon", info.lon);
			intent.putExtra("addrstr", info.addstr);
			intent.putExtra("orderby", 0);
			intent.putExtra("province", info.province);
			intent.putExtra("city", info.city);
			intent.putExtra("district", info.district);
			intent.putExtra("street", info.street);
			intent.putExtra("streetNumber", info.streetNumber);
			// The title falls back from street to district to city. For example, an empty street
			// with a non-empty district gives the district; when both are empty the city is used
			// even if it is empty.
			if (!TextUtils.isEmpty(info.street)){
				intent.putExtra("title", info.street);
			}else if (!TextUtils.isEmpty(info.district)){
				intent.putExtra("title", info.district);
			}else{
				intent.putExtra("title", info.city);
			}

			intent.putExtra("forumid", 0);
			// 保存这个IntentBundle
			BaseApplication.sharedBundle = intent.getExtras();
			BaseApplication.needRefresh = true;
			BaseApplication.currentTab = 0;
			// The static selected address is cleared before leaving this screen.
			ChooseLocationAct.selectedAddress = "";
			activity.startActivity(intent);
		}

	}

}
