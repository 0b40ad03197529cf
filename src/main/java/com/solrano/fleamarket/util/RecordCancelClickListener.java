/*
 * Click handler for the re-record button: it discards the current recording in the recorder and
 * returns the voice panel to its idle look.
 */
package com.solrano.fleamarket.util;

import android.view.View;

class RecordCancelClickListener implements View.OnClickListener {

    final SendReplyHelper host;
    
    RecordCancelClickListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onClick(View v) {
        AudioRecorder.getInstance(host.activity).reset();
        host.resetRecordView();
    }
}
