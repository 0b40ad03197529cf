/*
 * Called when an area in the picker grid is tapped. It returns the area id as the extra "areaid"
 * with result code 20 to the activity that started the picker, then finishes the picker. Any
 * exception is printed and swallowed.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.util.Log;

import com.solrano.fleamarket.adapter.OnAreaSelectedListener;
import com.solrano.sjgslib.bean.SclubAreaBean;

class CityRegionSelectListener implements OnAreaSelectedListener{

	final CityRegionListCallback regionListener;
	
	CityRegionSelectListener(CityRegionListCallback regionListener){
		this.regionListener = regionListener;
	}
	@Override
	public void onAreaSelected(SclubAreaBean bean) {
		try {
			Intent intent = new Intent();
			intent.putExtra("areaid", bean.areaid);
			Log.v("ceshi1", "CityRegionActivity----areaid-->"+bean.areaid);
			regionListener.cityRegionAct.setResult(20, intent);
			regionListener.cityRegionAct.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
