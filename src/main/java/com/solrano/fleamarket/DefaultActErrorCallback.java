/*
 * Receives the outcome of uploading a saved error log file. When the result is 1, it deletes that
 * local file. Any other result, a null result or a file that no longer exists leaves the file in
 * place.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.uploadresult.bean.FileUploadResult;
import com.solrano.fleamarket.task.ErrorLogCallback;

import java.io.File;

class DefaultActErrorCallback implements ErrorLogCallback {
    final android.app.Activity defaultAct;

    DefaultActErrorCallback(android.app.Activity defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void onResult(FileUploadResult lexBean, String filePath) {
        if (lexBean != null) {
            if (lexBean.result == 1) {
                // 提交成功，删除该错误文件
                try {
                    // Any exception from checking or deleting the file is printed and ignored.
                    File file = new File(filePath);
                    if (file != null && file.exists()) {
                        file.delete();
                        Log.v("LMN", "错误信息提交成功");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
