/*
 * Callback that FileScanner invokes with a progress code as its scan advances.
 */
package com.solrano.sendtopic.imageloader;

/**
 * 扫描进度回调，what 为进度代码。
 */
public interface ProgressListener {
	public void onProgress(int what);
}
