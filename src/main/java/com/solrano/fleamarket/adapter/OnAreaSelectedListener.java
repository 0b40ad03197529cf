/*
 * Callback that AreaClickListener calls with the bound area when an area button is tapped.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.sjgslib.bean.SclubAreaBean;

public interface OnAreaSelectedListener {

	public void onAreaSelected(SclubAreaBean area);

}
