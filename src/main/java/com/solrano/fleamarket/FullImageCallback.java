/*
 * When the full image finishes loading, hands the bitmap to ShowimgAct.showNetworkBitmap; failed
 * or cancelled loads keep SimpleImageLoadingListener's empty handlers.
 */
package com.solrano.fleamarket;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 原图下载完成后显示到图片切换器
 */
class FullImageCallback extends SimpleImageLoadingListener {
	final ShowimgAct activity;

	FullImageCallback(ShowimgAct act) {
		activity = act;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.showNetworkBitmap(loadedImage);
	}
}
