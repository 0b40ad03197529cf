/*
 * Broadcast receiver that keeps the city list on the city change screen in step with a city data
 * update, using the integer extra "update". A value of 1 shows the loading view. A value of 2
 * reloads every city from the local database into a new adapter and hides the loading view.
 */
package com.solrano.fleamarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrano.fleamarket.adapter.CityListAdapter;
import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.List;

class CityChangeUpdateReceiver extends BroadcastReceiver {
    final CityChangeAct cityChangeAct;

    CityChangeUpdateReceiver(CityChangeAct cityChangeAct) {
        this.cityChangeAct = cityChangeAct;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, and any value other than 1 or 2 is ignored.
        int i = intent.getIntExtra("update", 0);
        if (i == 1) {
            // 更新中
            cityChangeAct.showLoading();
        } else if (i == 2) {
            // 更新完成
            Log.v("CityChangeAct", "更新完成");
            CityInfoDao dao = new CityInfoDao(cityChangeAct);
            List<CityInfoBean> cityList = dao.findAll();
            // A fresh adapter is built each time, so the list shows the whole reloaded table with
            // currentCity passed in.
            cityChangeAct.cityAdapter = new CityListAdapter(cityChangeAct, cityList, cityChangeAct.currentCity);
            cityChangeAct.listView.setAdapter(cityChangeAct.cityAdapter);
            cityChangeAct.hideLoading();
        }
    }
}
