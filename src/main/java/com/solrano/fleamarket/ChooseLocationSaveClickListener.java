/*
 * On click, starts a ChooseLocationSaveTask with one empty string argument, but only once a point
 * has been chosen; while geoPoint is null the click does nothing.
 */
package com.solrano.fleamarket;

import android.view.View;

class ChooseLocationSaveClickListener implements View.OnClickListener {
    final ChooseLocationAct activity;

    ChooseLocationSaveClickListener(ChooseLocationAct chooselocationact) {
        activity = chooselocationact;
    }

    @Override
    public void onClick(View view) {
        if (activity.geoPoint != null) {
            (new ChooseLocationSaveTask(activity)).execute(new String[] { "" });
        }
    }
}
