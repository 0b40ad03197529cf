/*
 * Click handler that, on any click of the view it is attached to, calls finishWithResult on the
 * BaseActivity it holds.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

class BaseActivityClickListener implements OnClickListener {
    final BaseActivity baseAct;

    BaseActivityClickListener(BaseActivity baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v) {
        baseAct.finishWithResult();
    }
}
