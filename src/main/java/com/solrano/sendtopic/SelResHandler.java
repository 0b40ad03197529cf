/*
 * Updates SelResActivity as loading and scanning report in, choosing a branch by msg.what. Codes
 * 1, 3 and 21 hide the progress bar and call refreshList; 21 also clears firstScan, and 22 is only
 * logged. Other codes are ignored.
 */
package com.solrano.sendtopic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

@SuppressLint("HandlerLeak")
public class SelResHandler extends Handler {
    final SelResActivity activity;

    public SelResHandler(SelResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Codes 1 and 3 take the same path; only their log lines differ.
        if (msg.what == 1) {
            Log.e(activity.TAG, "MyHandler-->INIT_DATA_SUCEESS   list: " + activity.scannedFiles.size());
            activity.progressBar.setVisibility(View.GONE);
            
            activity.refreshList();
        } else if (msg.what == 3) {
            Log.e(activity.TAG, "MyHandler-->INIT_DATA_SUCEESS  afterSearchList:" + activity.scannedFiles.size());
            activity.progressBar.setVisibility(View.GONE);
            
            activity.refreshList();
        } else if (msg.what == 21) {
            Log.e(activity.TAG, "MyHandler-->SEARCH_DATA_OVER  :" + activity.scannedFiles.size());
            // Only code 21 clears firstScan.
            activity.firstScan = false;
            
            activity.progressBar.setVisibility(View.GONE);
            activity.refreshList();
        } else if (msg.what == 22) {
            Log.e(activity.TAG, "MyHandler-->SEARCH_DATA_PRIORITY  :" + msg.what);
        }
    }
}
