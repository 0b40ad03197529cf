/*
 * Handles upload outcomes on the helper's handler thread: message 5 advances the progress bar, 2
 * stores the server paths in the attachment and posts the reply, and 3 shows a failure toast. It
 * reads and writes the attachment, attachmentSize and views of SendReplyHelper.
 */
package com.solrano.fleamarket.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solrano.common.util.ToastHelper;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.socketuploadfile.bean.UploadResult;

class UploadHandler extends Handler {
    
    final SendReplyHelper host;
    
    UploadHandler(SendReplyHelper replyHelper) {
        host = replyHelper;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.e("", "handler msg.what：" + msg.what);
        switch (msg.what) {
            case 2: // upload success
                host.uploadProgressBar.setProgress(100);
                System.out.println("  MSG_UPLOAD_SUCCESS   ");
                UploadResult urResult = (UploadResult) msg.obj;
                String destFilePath = urResult.actpath;
                
                // The attachment may have been cleared during the upload; then the reply is posted
                // with a null attachment.
                if (host.attachment != null) {
                    host.attachment.httpprevurl = urResult.prevpath;
                    host.attachment.httpurl = urResult.actpath;
                    host.attachment.exrid = urResult.exrid;
                }
                Log.v(host.logTag, "urResult.actpath:" + urResult.actpath
                        + "  urResult.prevpath:" + urResult.prevpath);
                
                // An empty actual path counts as failure even though the uploader reported
                // success; the bar has already been set to 100.
                if (TextUtils.isEmpty(destFilePath)) {
                    ToastHelper.showToast(host.activity, "上传失败");
                } else {
                    try {
                        String message = host.editText.getText().toString();
                        CommonUtils.hideSoftInput(host.activity);
                        // Uses the text box content at the moment the upload finishes, such as the
                        // placeholder set for a picture or voice note.
                        host.sendReply(message, 0, host.attachment);// 发送到服务器
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3: // upload failed
                System.out.println("  MSG_UPLOAD_FAIL   ");
                ToastHelper.showToast(host.activity, "上传失败");
                break;
            case 5: // uploading
                try {
                    long uploadSize = ((UploadResult) msg.obj).uploadsize;
                    Log.v(host.logTag, "uploadSize:" + uploadSize + "   filesize:"
                            + host.attachmentSize);
                    // The guard skips a zero size and a report equal to the file size. For
                    // example, 51,200 of 204,800 bytes gives 25.
                    if (host.attachmentSize > uploadSize) {
                        int val = (int) (uploadSize * 100.0 / host.attachmentSize);
                        Log.v(host.logTag, "progress:" + val + "     --uploadSize:"
                                + uploadSize + "   filesize:" + host.attachmentSize);
                        host.uploadProgressBar.setProgress(val);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    
}
