/*
 * On click, searches for POIs matching the text in locationEdit within radius 5000 around the
 * activity's latE6/lonE6 point. Results arrive in ChooseLocationSearchListener.onGetPoiResult.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class ChooseLocationSearchClickListener implements View.OnClickListener {
    final ChooseLocationAct activity;

    ChooseLocationSearchClickListener(ChooseLocationAct chooselocationact) {
        activity = chooselocationact;
    }

    @Override
    public void onClick(View view) {
        activity.mkSearch.poiSearchNearBy(activity.locationEdit.getText()
                .toString(), new GeoPoint(activity.latE6, activity.lonE6),
                5000);
    }
}
