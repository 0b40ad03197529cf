/*
 * When the preview finishes loading, hands the bitmap to ShowimgAct.showBitmap; failed or
 * cancelled loads keep SimpleImageLoadingListener's empty handlers.
 */
package com.solrano.fleamarket;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 预览图载入后先显示出来
 */
class PreviewLoadCallback extends SimpleImageLoadingListener {
	final ShowimgAct activity;

	PreviewLoadCallback(ShowimgAct act) {
		activity = act;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.showBitmap(loadedImage);
	}
}
