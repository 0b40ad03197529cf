/*
 * Receives image-loader callbacks for a TradeDetailAct's map picture. Only completion does
 * anything: it stores the bitmap on the activity and shows it in mapImage.
 */
package com.solrano.fleamarket;

import android.graphics.Bitmap;
import android.view.View;

import com.solrano.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TradeDetailMapImageLoadListener implements ImageLoadingListener {

	final TradeDetailAct activity;

	TradeDetailMapImageLoadListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	/**
	 * Start, failure and cancel are ignored, so the map view keeps whatever it already showed.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			try {
				activity.mapBitmap = loadedImage;
				activity.mapImage.setImageBitmap(activity.mapBitmap);
			} catch (Exception e) {
				activity.mapImage.setImageBitmap(BitmapUtil.scaleBitmap(
						activity.context, activity.mapBitmap, 2));
				e.printStackTrace();
			}
		}
	}
}
