/*
 * Opens the region picker for the page now shown, passing that page's area id as "areaid". It
 * waits for a result under request code 100; CityRegionSelectListener answers with result code 20
 * and the chosen "areaid".
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CityRegionPickClickListener implements OnClickListener {
    final CityRegionContenActivity contentAct;

    CityRegionPickClickListener(CityRegionContenActivity contentAct) {
        this.contentAct = contentAct;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(contentAct, CityRegionActivity.class);
        intent.putExtra("areaid", contentAct.getAreaIdAtPosition(contentAct.currentIndex,
                CityRegionContenActivity.cityRegionMap));
        contentAct.startActivityForResult(intent, 100);
    }
}
