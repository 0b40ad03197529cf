/*
 * Callback through which CityInfoTask hands over the loaded city page bean.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.CityInfoPageBean;

public interface CityInfoListener {
	void onCityInfoLoaded(CityInfoPageBean result);
}
