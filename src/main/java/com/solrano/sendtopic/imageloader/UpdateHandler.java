/*
 * Delivers a bitmap from a ThumbLoadThread message, reading that thread's callback, imageView and
 * url when the message is handled; the view is set only if its tag still equals the url.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 把 ThumbLoadThread 加载到的图交给回调；没有回调时，图片框仍显示这张图的地址才设置。
 */
class UpdateHandler extends Handler {
	final ThumbLoadThread thread;

	UpdateHandler(ThumbLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		if (thread.callback != null) {
			thread.callback.imageLoaded(bitmap, thread.imageView, thread.url);
		} else if (thread.imageView != null && thread.url.equals(thread.imageView.getTag())) {
			thread.imageView.setImageBitmap(bitmap);
		}
	}
}
