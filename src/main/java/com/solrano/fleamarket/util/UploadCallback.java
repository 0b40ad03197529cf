/*
 * Maps upload reports from the socket uploader onto UploadHandler messages: state 1 becomes
 * message 5 (progress), state 2 becomes 2 (success), and otherwise isok -1 becomes 3 (failure).
 */
package com.solrano.fleamarket.util;

import android.util.Log;

import com.solrano.socketuploadfile.UploadListener;
import com.solrano.socketuploadfile.bean.UploadResult;

class UploadCallback implements UploadListener {
    
    final SendReplyHelper host;
    
    UploadCallback(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void onUploadResult(UploadResult result) {

        Log.v(host.logTag, "进UCallBack:State=" + result.uploadstate);
        // 1: uploading, 2: upload approved
        if (result.uploadstate == 1) {

            Log.v(host.logTag, "进UCallBack:State=uploadstate == UploadState.UPLOADING"
                    + result.uploadstate);
            host.uploadHandler.obtainMessage(5, result).sendToTarget();
        } else if (2 == result.uploadstate) {
            host.uploadHandler.obtainMessage(2, result).sendToTarget();
        } else if (result.isok == -1) {
            host.uploadHandler.obtainMessage(3, result).sendToTarget();
        }
    }
}
