/*
 * Single-method callback that receives the bitmap, its target view and the url.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成的回调，在创建 ThumbLoadThread 的线程上调用。
 */
public interface ImageCallback {
	public void imageLoaded(Bitmap bitmap, ImageView imageView, String url);
}
