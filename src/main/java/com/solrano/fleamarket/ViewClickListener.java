/*
 * Click handler that passes the clicked view to the old profile screen's photo chooser.
 */
package com.solrano.fleamarket;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    final MyselfAct__Old activity;

    ViewClickListener(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choosePhoto(v);
    }

}
