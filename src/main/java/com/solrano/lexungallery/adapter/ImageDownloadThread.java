/*
 * Thread that fetches one image for the adapter. It first posts message 1 with the item's position
 * to the adapter's handler, so the UI can react before any network work starts. It then runs
 * ImageLoader.download on this same thread with done code 0, which posts the final outcome for the
 * same position to that handler.
 */
package com.solrano.lexungallery.adapter;

import com.solrano.lexungallery.loader.ImageLoader;

/**
 * 下载显示中的大图：开始时通知代码 1，完成时通知代码 0，失败时 -1 或 -2。
 */
public class ImageDownloadThread extends Thread {
	final PhotoGalleryAdapter adapter;
	final String url;
	final long size;
	final int position;
	final int width;
	final int height;

	public ImageDownloadThread(PhotoGalleryAdapter adapter, String url, long size, int position, int width, int height) {
		this.adapter = adapter;
		this.url = url;
		this.size = size;
		this.position = position;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		android.os.Message msg = adapter.handler.obtainMessage(1);
		android.os.Bundle data = new android.os.Bundle();
		data.putInt("position", position);
		msg.setData(data);
		adapter.handler.sendMessage(msg);
		ImageLoader.getInstance(adapter.context).download(url, size, adapter.handler, position, 0);
	}
}
