/*
 * Refreshes AddResActivity's file counts in three ordered steps on the calling thread: FileScanner
 * runs with a null second argument, the activity recounts, and then code 6 tells the handler to
 * redraw.
 */
package com.solrano.sendtopic;

import com.solrano.sendtopic.loader.FileScanner;

/**
 * 去掉文件表中已被删除的文件，再重新统计安装包、压缩包和文档的个数（handler 代码 6 刷新显示）。
 */
class StartScanTask implements Runnable {
    final AddResActivity activity;

    StartScanTask(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new FileScanner(activity).scanFiles(activity.getApplication(), null);
        activity.loadCounts();
        activity.handler.sendEmptyMessage(6);
    }
}
