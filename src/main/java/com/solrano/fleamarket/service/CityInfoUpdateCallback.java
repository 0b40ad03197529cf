/*
 * Compares the server total with the count stored locally. A difference sends message 1 for a full
 * reload with the new total, while equal counts fall back to the date check in checkUpdateDue. A
 * null page does nothing.
 */
package com.solrano.fleamarket.service;

import android.util.Log;

import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.task.CityInfoListener;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

class CityInfoUpdateCallback implements CityInfoListener {

	final CityInfoHandler handler;

	CityInfoUpdateCallback(CityInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCityInfoLoaded(CityInfoPageBean cityInfoPageBean) {
		if (cityInfoPageBean != null) {
			CityInfoDao cityInfoStorage = new CityInfoDao(handler.service);
			int total = cityInfoPageBean.total;
			long count = cityInfoStorage.count2();
			if (total != count) {
				handler.service.handler.obtainMessage(1, Integer.valueOf(total))
						.sendToTarget();
				Log.v("cityinfoservice", "根据数据变动更新");
			} else {
				handler.service.checkUpdateDue();
			}
		}
	}
}
