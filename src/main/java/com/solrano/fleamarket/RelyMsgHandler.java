/*
 * Handler that shows the reply dialog for the push carried in a message's obj when what is 10.
 * Other message codes are ignored.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;

import com.solrano.sjgslib.bean.RlyPushBean;

class RelyMsgHandler extends Handler {

    final RelyMsgListActivity activity;

    RelyMsgHandler(RelyMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 10:
            // obj must be an RlyPushBean, or the cast throws.
            RlyPushBean push = (RlyPushBean) msg.obj;
            activity.showReplyDialog(push);
            break;
        }
    }
}
