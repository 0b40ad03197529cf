/*
 * Image loader callback for the profile screen's avatar. When loading fails, or completes with a
 * null bitmap, it puts the default head image into the activity's headIcon; a successful load
 * leaves the view to the loader.
 */
package com.solrano.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像读取失败时显示默认头像
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {

	final UpdateUserinfoActivity activity;

	AvatarLoadingListener(UpdateUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.headIcon.setImageResource(DrawableRes.messager_bg_default_head_mask);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null) {
			activity.headIcon.setImageResource(DrawableRes.messager_bg_default_head_mask);
		}
	}
}
