/*
 * Click handler on the region content screen that opens SendingActivity. The explicit intent is
 * built from the activity's context field, carries no extras and expects no result.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CityRegionSendingClickListener implements OnClickListener {
    final CityRegionContenActivity contentAct;

    CityRegionSendingClickListener(CityRegionContenActivity contentAct) {
        this.contentAct = contentAct;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(contentAct.context, SendingActivity.class);
        contentAct.startActivity(intent);
    }
}
