/*
 * Takes the total from the one-item page and sends it as message 1 to the service's handler, which
 * then loads all pages. A null page stops the chain.
 */
package com.solrano.fleamarket.service;

import android.util.Log;

import com.solrano.fleamarket.task.CityInfoListener;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

class CityInfoTotalCallback implements CityInfoListener {

	final CityInfoHandler handler;

	CityInfoTotalCallback(CityInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCityInfoLoaded(CityInfoPageBean cityInfoPageBean) {
		if (cityInfoPageBean != null) {
			Log.v("cityinfoservice", "--------------");
			int total = cityInfoPageBean.total;
			handler.service.handler.obtainMessage(1, Integer.valueOf(total))
					.sendToTarget();
		}
	}
}
