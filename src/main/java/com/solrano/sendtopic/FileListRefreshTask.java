/*
 * Scans one directory into AddResActivity.tempFiles on a worker thread, then posts message 11 so
 * the handler copies the result into the shown list.
 */
package com.solrano.sendtopic;

import android.util.Log;

import com.solrano.sendtopic.file.DirectoryLister;

class FileListRefreshTask implements Runnable {
    final AddResActivity activity;
    String path = "";

    public FileListRefreshTask(AddResActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Log.e(activity.TAG, "RefreshFileListThread  start");
        DirectoryLister.scanDirectory(path, activity.tempFiles);
        // Posted only after scanDirectory returns.
        activity.handler.sendEmptyMessage(11);
        Log.e(activity.TAG, "RefreshFileListThread  edn :size:" + activity.tempFiles.size());
    }
}
