/*
 * Timer task scheduled by startRecordTimer; it only hands the timeout work to the activity's UI
 * thread through RecordTimeoutRunnable.
 */
package com.solrano.fleamarket.util;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    
    final SendReplyHelper host;
    
    RecordTimerTask(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void run() {
        // the timer fires off the UI thread
        host.activity.runOnUiThread(new RecordTimeoutRunnable(RecordTimerTask.this));
    }
}
