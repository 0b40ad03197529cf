/*
 * Relays every progress code from the scanner, unfiltered, to SelResActivity's scanHandler as an
 * empty message with the same what value.
 */
package com.solrano.sendtopic;

import com.solrano.sendtopic.imageloader.ProgressListener;

class ProgressForwarder implements ProgressListener {

    final ResListLoader parentTask;

    ProgressForwarder(ResListLoader parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onProgress(int what) {
        parentTask.activity.scanHandler.sendEmptyMessage(what);
    }
}
