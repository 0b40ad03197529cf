/*
 * Runs on the UI thread when the one-minute record timer fires, and ends the recording with the
 * same steps as lifting the finger, leaving the playback controls shown.
 */
package com.solrano.fleamarket.util;

class RecordTimeoutRunnable implements Runnable {

    final RecordTimerTask task;
    
    RecordTimeoutRunnable(RecordTimerTask timerTask) {
        task = timerTask;
    }
    
    @Override
    public void run() {
        task.host.cancelRecordTimer();
        task.host.recordChronometer.stop();
        AudioRecorder.getInstance(task.host.activity).stopRecording();
        task.host.resetRecordPlayback();
    }
   
}
