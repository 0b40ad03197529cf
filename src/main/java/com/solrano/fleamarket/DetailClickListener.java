/*
 * Opens the trade detail screen for one reply push when its view is clicked, after dismissing and
 * clearing the activity's shared reply dialog.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.sjgslib.bean.RlyPushBean;

class DetailClickListener implements View.OnClickListener {

    final RelyMsgListActivity activity;
    private final RlyPushBean push;

    DetailClickListener(RelyMsgListActivity activity, RlyPushBean push) {
        this.activity = activity;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        if (activity.replyDialog != null) {
            activity.replyDialog.dismiss();
            // The field is set to null after dismissing so the null check in ReplyClickListener
            // and later clicks skip a second dismiss.
            activity.replyDialog = null;
        }

        Intent intent = new Intent(activity, TradeDetailAct.class);
        // topicid is cast to int, so the detail screen must read it as an int extra. from is
        // passed as 1.
        intent.putExtra("topicid", (int) push.topicid);
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }

}
