/*
 * Handles clicks on the map popup by writing a verbose log entry under the click tag, whatever
 * position was clicked.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class ChooseLocationPopupListener implements PopupClickListener {

    final ChooseLocationAct activity;

    ChooseLocationPopupListener(ChooseLocationAct ma) {
        activity = ma;
    }

    @Override
    public void onClickedPopup(int position) {
        Log.v("click", "clickapoapo");

    }

}
