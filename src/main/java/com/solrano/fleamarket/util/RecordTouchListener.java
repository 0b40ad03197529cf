/*
 * Touch handler on the microphone icon that records while the finger is held. Touch-down starts
 * the recorder, the animation, the chronometer and the one-minute timer; lifting or cancelling
 * stops them and shows the playback controls.
 */
package com.solrano.fleamarket.util;

import android.view.MotionEvent;
import android.view.View;

import com.solrano.fleamarket.R;

class RecordTouchListener implements View.OnTouchListener {
    
    final SendReplyHelper host;
    
    RecordTouchListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        System.out.println("setOnTouchListener ............");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing restarts while recordStarted is true. The text box gets the voice
                // placeholder, so the empty-text check in SendClickListener passes.
                if (!host.recordStarted) {
                    host.editText.setText("[语音]");
                    host.recordAnimation.stop();
                    host.recordIcon.setImageDrawable(null);
                    host.recordAnimation.start();
                    host.recordRepeatButton.setVisibility(View.GONE);
                    host.recordChronometer.setVisibility(View.VISIBLE);
                    host.recordTipsView.setText(R.string.record_end);
                    AudioRecorder.getInstance(host.activity).startRecording();
                    
                    host.startRecordTimer();
                    
                    host.recordChronometer.setBase(System.currentTimeMillis());
                    host.recordChronometer.start();
                    // Marks the recording as waiting, so the next Send click goes to
                    // onRecordFinished instead of sending the text alone.
                    host.recordPending = true;
                }
                // Returning true for down and move keeps this view receiving the rest of the
                // gesture, including the up event.
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is treated like a release, so the recorder and timer are stopped
            // either way.
            case MotionEvent.ACTION_UP:
                host.recordChronometer.stop();
                host.cancelRecordTimer();
                AudioRecorder.getInstance(host.activity).stopRecording();
                host.resetRecordPlayback();
                return true;
            default:
                break;
        }
        return false;
    }
}
