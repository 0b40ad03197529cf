/*
 * Handler that acts only on messages whose what is 1. It passes arg1 as the count and arg2 as the
 * total to the static DefaultAct.updateBadge.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DefaultActHandler extends Handler {
    final DefaultAct defaultAct;

    DefaultActHandler(DefaultAct defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int count = msg.arg1;
            int total = msg.arg2;
            Log.v("default", "handler msg rlycount" + count);
            DefaultAct.updateBadge(count, total);
        }
    }
}
