/*
 * Upload listener that forwards results to the old profile screen's handler. State 2 becomes
 * message 1 with the result. Otherwise, an isok of -1 becomes message 2, and any other outcome
 * sends nothing.
 */
package com.solrano.fleamarket;

import com.solrano.socketuploadfile.UploadListener;
import com.solrano.socketuploadfile.bean.UploadResult;

class UploadCallback implements UploadListener {

    final MyselfAct__Old activity;

    UploadCallback(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(UploadResult result) {
        System.out.println("进UCallBack:State=" + result.uploadstate);
        if (2 == result.uploadstate) {
            activity.handler.obtainMessage(1, result).sendToTarget();
        } else {

            if (result.isok == -1) {
                activity.handler.obtainMessage(2, result).sendToTarget();
            }
        }
    }
}
