/*
 * Click handler for the attachment delete button; it drops the attached file and cancels any
 * upload through SendReplyHelper.clearAttachment.
 */
package com.solrano.fleamarket.util;

import android.view.View;

class ClearAttachmentClickListener implements View.OnClickListener {
    
    final SendReplyHelper host;
    
    ClearAttachmentClickListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onClick(View v) {
        host.clearAttachment();
    }
}
