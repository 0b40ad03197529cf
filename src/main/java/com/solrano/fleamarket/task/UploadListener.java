/*
 * Reacts to state reports from the socket uploader for the photos held by a PhotoUploader. A
 * finished single file copies the server's ids and paths into the matching photo entry. A failed
 * file is queued again until the shared retry count exceeds maxRetries. An all-done state starts
 * publishing the topic.
 */
package com.solrano.fleamarket.task;

import android.util.Log;

import com.solrano.common.util.NumberUtil;
import com.solrano.fleamarket.bean.UploadPhotoInfo;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.socketuploadfile.UploadStateListener;
import com.solrano.socketuploadfile.bean.UploadResult;

import java.io.File;

class UploadListener implements UploadStateListener {
    final PhotoUploader uploader;

    UploadListener(PhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadState(UploadResult result) {
        if (result != null) {
            long filesize = result.filesize;
            long uploadsize = result.uploadsize;
            long speed = result.speed;
            int uploadstate = result.uploadstate;
            int time = result.time;
            int isok = result.isok;

            String key = result.key;
            String prevpath = result.prevpath;
            String actpath = result.actpath;
            int exrid = result.exrid;

            // State 2 means one file is finished. The key is the photo's 1-based position, so key
            // "3" maps to photos.get(2).
            if (2 == uploadstate) {
                int indext = NumberUtil.parseInt(key) - 1;
                // The size check skips keys that point past the end of the list.
                if (uploader.photos.size() >= indext + 1) {
                    uploader.photos.get(indext).exid = exrid;
                    uploader.photos.get(indext).prevpath = prevpath;
                    uploader.photos.get(indext).actpath = actpath;
                    uploader.photos.get(indext).filesize = filesize;
                    uploader.photos.get(indext).filetitle = uploader.fileTitle;
                    uploader.photos.get(indext).ext = CommonUtils.getFileExtension(actpath);
                }

                Log.v("HTTP", "key=" + key + ",单个文件上传完成");
            }
            // The failed file is added again with the same 1-based key, so its later state reports
            // still map to the same photo.
            if (3 == uploadstate || 5 == uploadstate) {
                int indext = NumberUtil.parseInt(key) - 1;
                // 上传失败
                if (uploader.uploadClient != null && uploader.retryCount <= uploader.maxRetries
                        && uploader.photos.size() >= indext + 1) {
                    File file = new File(uploader.photos.get(indext).filepath);
                    // A local file that no longer exists is not queued again, and the counter is
                    // left unchanged.
                    if (file.exists()) {
                        String _key = String.valueOf(indext + 1);
                        Log.v("HXY", uploader.retryCount + "重试:添加上传文件:" + file.getAbsolutePath());
                        uploader.uploadClient.addUploadFile(file, uploader.sessionId, uploader.appId,
                                uploader.uploadType, _key);
                        uploader.retryCount += 1;
                    }
                }
                if (uploader.retryCount > uploader.maxRetries) {
                }

            }
            // State 7 means every file is done. publish then resets retryCount and builds the
            // topic from the filled photo entries.
            if (7 == uploadstate) {
                Log.v("HXY", "全部上传完成");
                uploader.publish();
            }
        }
    }
}
