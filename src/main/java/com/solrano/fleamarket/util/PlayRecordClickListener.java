/*
 * Click handler on the record-done icon that replays the last voice note: it raises the volume,
 * stops any playback in progress, then plays the recorder's current file.
 */
package com.solrano.fleamarket.util;

import android.util.Log;
import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class PlayRecordClickListener implements View.OnClickListener {
    
    final SendReplyHelper host;
    
    PlayRecordClickListener(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onClick(View v) {
        CommonUtils.maximizeVolume(host.activity);
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().play(
                AudioRecorder.getInstance(host.activity).getFilePath());
        Log.v(host.logTag,
                "paly:" + AudioRecorder.getInstance(host.activity).getFilePath());
    }
}
