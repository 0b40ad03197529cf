/*
 * Handles message 100 for the hot topic screen by logging obj and, when arg1 is not 2, passing obj
 * as an Integer post count to showPostCount.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TopicCountHandler extends Handler {
    final HotTopicAct activity;

    TopicCountHandler(HotTopicAct act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored.
        if (msg.what != 100) {
            return;
        }
        Log.v("post", msg.obj == null ? "null" : msg.obj
                .toString());
        // With arg1 equal to 2 only the log line runs; otherwise obj must be an Integer, or the
        // cast throws.
        if (msg.arg1 != 2) {
            int i = ((Integer) msg.obj).intValue();

            Log.v(activity.logTag, "当前发帖数量:" + i);
            activity.showPostCount(i);
            return;
        }
    }
}
