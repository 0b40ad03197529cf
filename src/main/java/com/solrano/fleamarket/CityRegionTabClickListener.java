/*
 * Each instance is tied to one tab header and its fixed index. A click only moves the pager to
 * that page and leaves tab styling to whatever listens for page changes.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class CityRegionTabClickListener implements OnClickListener {
    final CityRegionContenActivity contentAct;
    private int tabIndex;

    public CityRegionTabClickListener(CityRegionContenActivity contentAct, int index) {
        this.contentAct = contentAct;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        Log.v("ceshi", "MyOnClickListener--->" + tabIndex);
        contentAct.viewPager.setCurrentItem(tabIndex);
    }
}
