/*
 * Opens ChooseLocationAct centred on the coordinates and address name fixed at construction. The
 * showsearch, showbottom and movepoint extras are all false, so the map is shown only for viewing
 * this point.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class LocationPickClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	/** 纬度 */
	private final double latitude;
	/** 经度 */
	private final double longitude;
	
	/**
	 * Name of the centre point, sent to the map screen under addrstr.
	 */
	private final String address;

	/**
	 * 位置
	 */
	LocationPickClickListener(TradeDetailAct activity, double latitude,
			double longitude, String address) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	@Override
	public void onClick(View arg0) {
		// Each listener carries its own point, so several location views can each open their own
		// place.
		Intent intent = new Intent(activity.context, ChooseLocationAct.class);
		intent.putExtra("showsearch", false);
		intent.putExtra("showbottom", false);
		intent.putExtra("movepoint", false);
		// 中心坐标
		intent.putExtra("lat", latitude);
		intent.putExtra("lon", longitude);

		// 传入中心位置点的名称
		intent.putExtra("addrstr", address);
		activity.startActivity(intent);
	}
}
