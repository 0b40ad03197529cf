/*
 * Send button handler. It rejects an empty text box with a toast; otherwise it hides the keyboard
 * and the emoji or picture panel of whichever screen hosts the helper, then sends either the
 * pending voice note or the typed reply.
 */
package com.solrano.fleamarket.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solrano.fleamarket.ReplyActivity;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.lexunlottery.util.CommonUtils;

class SendClickListener implements View.OnClickListener {
    
    final SendReplyHelper host;
    
    SendClickListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onClick(View v) {
        // Any exception in the handler is printed and swallowed.
        try {
            String message = host.editText.getText().toString();
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(host.activity,
                        "请输入回复内容");
            } else {
                CommonUtils.hideSoftInput(host.activity);
                
                // Only these two activity types are handled; on any other host no panel is closed,
                // but the send still goes ahead.
                if (host.activity instanceof com.solrano.fleamarket.TradeDetailAct) {
                    TradeDetailAct tda = (TradeDetailAct) host.activity;
                    tda.faceGrid.setVisibility(View.GONE);
                    tda.currentPage = 1;
                    Log.v("face", "隐藏表情.....");
                } else if (host.activity instanceof com.solrano.fleamarket.ReplyActivity) {
                    ReplyActivity ra = (ReplyActivity) host.activity;
                    ra.controller.picGrid.setVisibility(View.GONE);
                    ra.controller.panelState = 1;
                    Log.v("face", "隐藏表情.....");
                }
                
                // While a voice note waits, onRecordFinished decides; if it rejects the recording
                // as too short or empty, nothing is sent on this click.
                if (host.recordPending) {
                    host.onRecordFinished(0);
                } else {
                    host.send(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
