/*
 * Callback contract that receives a file upload result together with the path of the log file that
 * was uploaded.
 */
package com.solrano.fleamarket.task;

import com.solrano.uploadresult.bean.FileUploadResult;

public interface ErrorLogCallback {
    void onResult(FileUploadResult result, String logPath);
}
