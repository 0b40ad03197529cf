/*
 * Handler that applies unread counts to the profile screen's two badges, one for replies and one
 * for messages. A count above zero is shown as text and makes its badge visible. A count of -100
 * leaves the badge as it is, and any other value hides it.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.solrano.fleamarket.bean.MsgNum;

class UnreadCountHandler extends Handler {

    final MyselfAct activity;

    UnreadCountHandler(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // obj must be a non-null MsgNum. A wrong type or a null obj throws before any view
            // changes, is caught, and leaves both badges as they were.
            MsgNum num = (MsgNum) msg.obj;
            Log.v(MyselfAct.TAG, "Thread..getnum handler.start ..............num   " + num.rlycount
                    + "|" + num.msgcount);


            if (num.rlycount > 0) {
                activity.replyMsgFlag.setText(new StringBuilder(String.valueOf(num.rlycount))
                        .toString());
                activity.replyMsgFlag.setVisibility(View.VISIBLE);
            } else if (num.rlycount != -100) {
                activity.replyMsgFlag.setVisibility(View.GONE);
            }

            if (num.msgcount > 0) {
                activity.messageTipText.setText(new StringBuilder(String.valueOf(num.msgcount))
                        .toString());
                activity.messageTipText.setVisibility(View.VISIBLE);
            } else if (num.msgcount != -100) {
                activity.messageTipText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

};
