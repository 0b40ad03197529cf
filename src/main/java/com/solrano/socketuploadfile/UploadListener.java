/*
 * Single-method callback; SocketUploader logs and swallows any exception it throws.
 */
package com.solrano.socketuploadfile;

import com.solrano.socketuploadfile.bean.UploadResult;

/**
 * 上传状态回调，在上传线程上调用。
 */
public interface UploadListener {
	public void onUploadResult(UploadResult uploadResult);
}
