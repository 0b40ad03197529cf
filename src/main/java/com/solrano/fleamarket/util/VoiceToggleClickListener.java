/*
 * Toggles the reply bar between typing and voice recording: it hides the keyboard, shows or hides
 * the record panel and swaps the toggle icon.
 */
package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.ReplyActivity;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.lexunlottery.util.CommonUtils;

class VoiceToggleClickListener implements View.OnClickListener {
    
    final SendReplyHelper host;
    
    VoiceToggleClickListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftInput(host.activity);
        
        if (host.voiceMode) {
            // Leaving voice mode does not reopen the keyboard; it was just hidden above.
            host.voiceMode = false;
            host.recordLayout.setVisibility(View.GONE);
            host.voiceToggleButton.setBackgroundResource(R.drawable.click_btn_voice);
        } else {
            host.voiceMode = true;
            
            host.recordLayout.setVisibility(View.VISIBLE);
            host.voiceToggleButton
                    .setBackgroundResource(R.drawable.click_ico_comment_keyboard);
            
            // Entering voice mode also closes the more-options layout and, on the trade detail
            // screen, the emoji grid, so only the record panel stays open.
            if (host.activity instanceof com.solrano.fleamarket.TradeDetailAct) {
                com.solrano.fleamarket.TradeDetailAct tda = (TradeDetailAct) host.activity;
                tda.replyMoreLayout.setVisibility(View.GONE);
                tda.faceGrid.setVisibility(View.GONE);
            } else if (host.activity instanceof com.solrano.fleamarket.ReplyActivity) {
                ReplyActivity ra = (ReplyActivity) host.activity;
                ra.controller.moreLayout.setVisibility(View.GONE);
            }
        }
    }
}
