/*
 * Applies message counts posted by the fragment to its two static badge images, on the handler's
 * thread.
 */
package com.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrano.fleamarket.bean.MsgNum;

class MessageCountHandler extends Handler {
    final PersonalCenterFragment fragment;

    MessageCountHandler(PersonalCenterFragment myselfFragment) {
        this.fragment = myselfFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            MsgNum mn = (MsgNum) msg.obj;

            // Each count is handled on its own: above zero shows its badge, -100 leaves the badge
            // as it is, and any other value hides it; e.g. rlycount 3 shows the badge and rlycount
            // 0 hides it.
            if (mn.rlycount > 0) {
                PersonalCenterFragment.relyMsgFlagImage.setVisibility(View.VISIBLE);
            } else if (mn.rlycount != -100) {
                PersonalCenterFragment.relyMsgFlagImage.setVisibility(View.GONE);
            }
            if (mn.msgcount > 0) {
                PersonalCenterFragment.messageTipImage.setVisibility(View.VISIBLE);
            } else if (mn.msgcount != -100) {
                PersonalCenterFragment.messageTipImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A wrong obj type, or badges already nulled by onDestroy, land here and are only
            // printed.
            e.printStackTrace();
        }
    }
}
