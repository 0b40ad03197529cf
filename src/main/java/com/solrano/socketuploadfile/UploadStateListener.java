/*
 * Lets a caller implement only onUploadState: the default onUploadResult forwards each result to
 * it unchanged, so SocketUploader's reports reach it.
 */
package com.solrano.socketuploadfile;

import com.solrano.socketuploadfile.bean.UploadResult;

/**
 * 以 onUploadState 接收上传状态的回调；它也是一个 UploadListener，可直接交给 SocketUploader.create。
 */
public interface UploadStateListener extends UploadListener {
	public void onUploadState(UploadResult result);

	@Override
	default void onUploadResult(UploadResult uploadResult) {
		onUploadState(uploadResult);
	}
}
