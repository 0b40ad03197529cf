/*
 * Forwards every click on the attached view to finishWithResult on the AboutusAct passed to the
 * constructor.
 */
package com.solrano.fleamarket;

import android.view.View;

class AboutusClickListener implements View.OnClickListener {
    final AboutusAct activity;

    AboutusClickListener(AboutusAct aboutusAct) {
        activity = aboutusAct;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
