/*
 * Collects one page of cities into the service's shared cityList. The page whose items bring the
 * list up to the expected total also triggers the final sort and save.
 */
package com.solrano.fleamarket.service;

import android.content.Intent;
import android.util.Log;

import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.task.CityInfoListener;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.sjgslib.bean.CityInfoBean;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

class CityInfoSaveCallback implements CityInfoListener {
	
	final CityInfoHandler handler;
	
	/**
	 * Holds the total from the count request. Reaching it exactly is the only signal that all
	 * pages have arrived, in whatever order they return.
	 */
	private final int expectedCount;
	
	CityInfoSaveCallback(CityInfoHandler handler, int expectedCount) {
		this.handler = handler;
		this.expectedCount = expectedCount;
	}

	@Override
	public void onCityInfoLoaded(CityInfoPageBean cityInfoPageBean) {
		// A null page or an empty list adds nothing, so this call then never reaches the total.
		if (cityInfoPageBean != null) {
			if (cityInfoPageBean.list != null && cityInfoPageBean.list.size() > 0) {
				for (CityInfoBean cityInfo : cityInfoPageBean.list) {
					handler.service.cityList.add(cityInfo);
					Log.v("cityinfoservice", new StringBuilder(
							String.valueOf(handler.service.cityList.size()))
							.append("------").toString());
					// The check runs after each single add, so it fires at the item that makes the
					// size equal to expectedCount, for example the 120th of 120.
					if (handler.service.cityList != null
							&& handler.service.cityList.size() == expectedCount) {
						// The sorted list replaces the table and is announced with update 2.
						// Setting first_time (IndexAct also sets it on its first open) and the
						// date then moves later starts to the count check.
						handler.service.cityList = handler.service
								.sortByAlphabet(handler.service.cityList);
						CityInfoDao cityInfoSaver = new CityInfoDao(handler.service);
						cityInfoSaver.clear();
						cityInfoSaver.saveAll(handler.service.cityList);
						Intent intent = new Intent("com.luexun.fleamarket.updatebroadcast");
						intent.putExtra("update", 2);
						handler.service.sendBroadcast(intent);
						PrefUtil.putInt(handler.service, "first_time", 1);
						handler.service.saveCurrentDate();
						Log.v("cityinfoservice", "存储");
					}
				}
			}
		}
	}
}
