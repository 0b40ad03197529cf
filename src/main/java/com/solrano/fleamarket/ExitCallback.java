/*
 * Exit callback that logs a verbose message and then closes the given activity through its
 * finishWithResult method.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.lexunspecalwindow.customerview.ExitListener;

class ExitCallback implements ExitListener {

    final BaseActivity activity;

    ExitCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        Log.v("ceshi", "退出");
        activity.finishWithResult();
    }
}
