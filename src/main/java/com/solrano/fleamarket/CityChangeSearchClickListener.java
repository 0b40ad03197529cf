/*
 * Click handler that opens the city search screen from the city change screen. It builds an
 * explicit intent for CitySearchAct and expects no result back.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CityChangeSearchClickListener implements OnClickListener {
    final CityChangeAct cityChangeAct;

    CityChangeSearchClickListener(CityChangeAct cityChangeAct) {
        this.cityChangeAct = cityChangeAct;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent();
        // The city change activity itself is the context, so the search screen opens in the same
        // task above it.
        intent.setClass(cityChangeAct, CitySearchAct.class);
        cityChangeAct.startActivity(intent);
    }
}
