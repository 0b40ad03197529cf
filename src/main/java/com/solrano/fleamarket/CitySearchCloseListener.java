/*
 * Click handler that closes the city search screen by finishing CitySearchAct, without setting a
 * result.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

class CitySearchCloseListener implements OnClickListener {
    final CitySearchAct citySearchAct;

    CitySearchCloseListener(CitySearchAct citySearchAct) {
        this.citySearchAct = citySearchAct;
    }

    public void onClick(View arg0) {
        citySearchAct.finish();
    }
}
