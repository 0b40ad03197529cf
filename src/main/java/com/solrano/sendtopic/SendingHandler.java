/*
 * Refreshes SendingActivity's static draft adapters as sending and loading report in, choosing a
 * branch by msg.what. Codes 11, 12, 13, 15 and 21 only notify draftAdapter. Code 1000 notifies
 * both adapters and then clicks the send radio button. Other codes are logged and dropped.
 */
package com.solrano.sendtopic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SendingHandler extends Handler {
    final SendingActivity activity;

    public SendingHandler(SendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every code is logged, including codes that no branch handles.
        Log.e(activity.TAG, "handler msg.what：" + msg.what);
        if (msg.what == 11) {
            // The adapters are static and may not exist yet, so each one is checked for null
            // before use.
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
            // arg1 is only logged here.
            System.out.println(".........SEND_ARTICLE_SUCCESS............" + msg.arg1);
        } else if (msg.what == 12) {
            System.out.println(".........SEND_ARTICLE_FAIL............");
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 13) {
            System.out.println("mainhandler........SEND_ARTICLE_NET_ERROR............");
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 15) {
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 21) {
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1000) {
            if (SendingActivity.draftAdapter != null) {
                SendingActivity.draftAdapter.notifyDataSetChanged();
            }
            if (SendingActivity.draftAdapter_caogao != null) {
                SendingActivity.draftAdapter_caogao.notifyDataSetChanged();
            }
            // performClick runs the button's click handling as if it were tapped, after both lists
            // have been notified.
            activity.id_resources_radbtn_send.performClick();
            Log.e(activity.TAG, "-->   id_resources_radbtn_send.performClick");
        }
    }
}
