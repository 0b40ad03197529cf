/*
 * Launches the camera so the photo is written to the activity's photoPath and the result returns
 * to the activity under request code 11.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.solrano.fleamarket.util.ToastUtil;

import java.io.File;

/**
 * 拍照作为回复附件: 照片存到photoPath, 结果以请求码11(图片)返回
 */
class ReplyCameraClickListener implements View.OnClickListener {
	final TradeDetailAct activity;

	ReplyCameraClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full image at photoPath, so the result intent
			// itself may carry no image data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(intent, 11);
		} catch (Exception e) {
			// Failing to start, for example with no camera app, shows a toast instead of crashing.
			ToastUtil.showToast(activity.context, "无法打开相机");
			e.printStackTrace();
		}
	}
}
