/*
 * Filters upload callbacks so that only states 2, 3 and 5 reach UpdateUserinfoActivity's
 * messageHandler as message 2. Null results and every other state are dropped.
 */
package com.solrano.login;

import com.solrano.socketuploadfile.UploadListener;
import com.solrano.socketuploadfile.bean.UploadResult;

/**
 * 头像上传的监听：上传完成或失败时以消息2交给UserInfoMessageHandler
 */
class UploadProgressListener implements UploadListener {

	final UpdateUserinfoActivity activity;

	UploadProgressListener(UpdateUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadResult(UploadResult uploadResult) {
		if (uploadResult == null) {
			return;
		}
		// 2 done, 3 rejected, 5 network error.
		if (uploadResult.uploadstate == 2 || uploadResult.uploadstate == 3 || uploadResult.uploadstate == 5) {
			// Posting through the handler moves result handling onto the handler's own thread.
			activity.messageHandler.obtainMessage(2, uploadResult).sendToTarget();
		}
	}
}
