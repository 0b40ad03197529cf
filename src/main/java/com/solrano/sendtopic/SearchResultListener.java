package com.solrano.sendtopic;

import android.util.Log;

import com.solrano.sendtopic.imageloader.ProgressListener;
import com.solrano.sendtopic.loader.FileScanner;

/**
 * Reacts only to code 21; all other progress codes are dropped.
 */
class SearchResultListener implements ProgressListener {

    final ResListLoader parentTask;

    SearchResultListener(ResListLoader parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onProgress(int what) {
        if (21 == what) {
            Log.e("deleteData", "开始查找不存在的文件");
            // scanFiles runs on the calling thread before 21 is forwarded, so the handler
            // refreshes only after it returns.
            // onStop may drop the scanner on the UI thread meanwhile; a dropped scanner has stopped.
            FileScanner running = parentTask.activity.scanner;
            if (running != null) {
                running.scanFiles(parentTask.activity.getApplication(), null);
            }
            Log.e("deleteData", "开始查找end");
            parentTask.activity.scanHandler.sendEmptyMessage(what);
        }
    }
}
