/*
 * Click handler that closes the shared reply dialog. When the login check passes, it opens the
 * reference-reply screen for the push's reply and topic with request code 100.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sjgslib.bean.RlyPushBean;

class ReplyClickListener implements View.OnClickListener {

    final RelyMsgListActivity activity;
    private final RlyPushBean push;

    ReplyClickListener(RelyMsgListActivity activity, RlyPushBean push) {
        this.activity = activity;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        if (activity.replyDialog != null) {
            activity.replyDialog.dismiss();
            activity.replyDialog = null;
        }

        // If the login check, called with 1, fails, the dialog stays dismissed and nothing opens.
        if (activity.createLoginHelper().checkLogin(1)) {
            Intent rlyIntent = new Intent(activity.context, SendRefReplyAct.class);
            // Both ids are cast to int, so the reply screen must read them as int extras.
            rlyIntent.putExtra("rlyid", (int) push.replyid);
            rlyIntent.putExtra("topicid", (int) push.topicid);

            activity.startActivityForResult(rlyIntent, 100);
        }

    }
}
