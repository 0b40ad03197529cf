/*
 * Receives the area list for the region picker. A null list shows a no-network error. Otherwise an
 * entry named "全部" with area id 0 is put at the front, and the list is shown in the grid with the
 * area id from the starting intent passed to the adapter. Taps on the grid go to
 * CityRegionSelectListener.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.fleamarket.adapter.AreaAdapter;
import com.solrano.fleamarket.task.SclubAreaListener;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

class CityRegionListCallback implements SclubAreaListener {
    final CityRegionActivity cityRegionAct;

    CityRegionListCallback(CityRegionActivity cityRegionAct) {
        this.cityRegionAct = cityRegionAct;
    }

    @Override
    public void onAreaListResult(List<SclubAreaBean> list) {
        if (list == null) {
            cityRegionAct.showErrorById(R.string.public_text_no_network);
        } else {
            SclubAreaBean quan = new SclubAreaBean();
            quan.areaname = "全部";
            quan.areaid = 0;
            cityRegionAct.regionList = list;
            // The received list is kept and changed in place, so index 0 holds the catch-all entry
            // and every real area moves up by one.
            cityRegionAct.regionList.add(0, quan);

            // getExtras() must not be null here. A missing "areaid" key reads as 0, which is the
            // id of the catch-all entry.
            int areaId = cityRegionAct.getIntent().getExtras().getInt("areaid");

            Log.v("CityRegionActivity", "areaid=" + areaId);

            cityRegionAct.regionAdapter = new AreaAdapter(cityRegionAct, cityRegionAct.regionList, areaId);

            cityRegionAct.regionAdapter.setOnAreaSelectedListener(new CityRegionSelectListener(this));

            cityRegionAct.gridView.setAdapter(cityRegionAct.regionAdapter);
        }
    }
}
