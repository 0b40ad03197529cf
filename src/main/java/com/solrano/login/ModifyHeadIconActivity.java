/*
 * Lets the user pick a new head image from the camera or the gallery, sends it through the system
 * crop activity, and hands the cropped result back to the caller. onCreate binds the views, builds
 * the temporary photo path and then attaches this class as the click listener. onClick starts the
 * camera or gallery request, and onActivityResult routes each returned request code on to
 * cropImage or returnResult. The camera and crop steps share tmpFilePath, which must be set before
 * any camera click.
 */
package com.solrano.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solrano.common.util.DebugLog;
import com.solrano.login.utils.ImageFileUtils;

import java.io.File;

public class ModifyHeadIconActivity extends BaseActivity implements
		View.OnClickListener {

	// 相机请求码
	public final int requestCodeCamera = 1;
	// 相册（图库）请求码
	public final int requestCodeGallery = 2;
	// 剪切请求码
	public final int requestCodeCrop = 3;

	/**
	 * Path of the camera's output file, made from ImageFileUtils.getImageDir plus "/tmpface.jpg";
	 * it stays empty until initTmpFilePath runs in onCreate.
	 */
	String tmpFilePath = "";

	// 返回按钮
	View returnView;
	Button editDataButton;
	ImageView headIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.login_changed_head_img);
		findViews();
		initTmpFilePath();
		setListeners();
	}

	private void findViews() {
		returnView = findViewById(IdRes.solrano_ben_jumped_return_id);
		editDataButton = (Button) findViewById(IdRes.edit_data_btn);
		headIconView = (ImageView) findViewById(IdRes.user_headpic_iv);
	}

	private void initTmpFilePath() {
		tmpFilePath = new StringBuilder().append(
				ImageFileUtils.getImageDir(this)).append("/tmpface.jpg").toString();
		DebugLog.log("tmpFilePath : --" + tmpFilePath);
	}

	/**
	 * Only returnView and the camera, gallery and cancel buttons get this listener; editDataButton
	 * and headIconView are looked up but not wired here.
	 */
	private void setListeners() {
		((Button) findViewById(IdRes.solrano_pic_from_camera_id))
				.setOnClickListener(this);
		((Button) findViewById(IdRes.solrano_pic_from_gallery_id))
				.setOnClickListener(this);
		((Button) findViewById(IdRes.solrano_ben_jumped_cancel_id))
				.setOnClickListener(this);

		returnView.setOnClickListener(this);
	}

	public void returnResult(Intent data) {
		DebugLog.log("returnResult: ...................... ");
		setResult(RESULT_OK, data);
		this.finish();
	}

	/**
	 * Asks the crop activity for a square 1:1 cut scaled to 150 by 150 pixels. Because return-data
	 * is set, the bitmap comes back inside the result Intent, which returnResult passes on as is.
	 * If the crop activity cannot be started, the error and the Uri path are logged and the screen
	 * stays open.
	 */
	public void cropImage(Uri uri) {
		DebugLog.log("裁剪 pic   start .......");
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);

			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);

			intent.putExtra("return-data", true);
			startActivityForResult(intent, requestCodeCrop);
		} catch (Exception e) {
			DebugLog.logException(e);
			DebugLog.log("uri.getPath();" + uri.getPath());
		}
	}

	/**
	 * Only RESULT_OK is handled. A camera result crops the file at tmpFilePath if the camera wrote
	 * it, a gallery result crops the returned Uri if there is one, and a crop result goes back to
	 * the caller unchanged. A cancelled step does nothing, so the user stays on this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("Intent data:        " + data);
		if (resultCode == RESULT_OK) {
			DebugLog.log("Intent data: 2        " + data);
			switch (requestCode) {
			case requestCodeCamera:
				DebugLog.log(" 拍照返回。。。。。");
				File file = new File(tmpFilePath);
				if (file.exists()) {
					cropImage(Uri.fromFile(file));
				}
				break;
			case requestCodeGallery:
				if (data != null) {
					Uri uri = data.getData();
					DebugLog.log("uri:" + uri);
					if (uri != null) {
						cropImage(data.getData());
					}
				}
				break;
			case requestCodeCrop:
				if (data != null) {
					returnResult(data);
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == IdRes.solrano_pic_from_camera_id) {
			try {
				// 调用相机
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Any earlier photo at the same path is deleted first, so the exists check in
				// onActivityResult only passes for a picture taken by this camera request.
				File file = new File(tmpFilePath);
				if (file.exists()) {
					DebugLog.log("清除之前的拍照图片...");
					file.delete();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(file));
				startActivityForResult(intent, requestCodeCamera);

			} catch (Exception e) {
				DebugLog.logException(e);
			}

		} else if (vid == IdRes.solrano_pic_from_gallery_id) {
			DebugLog.log(" select   photo  ");
			try {
				// 从图库选择
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, requestCodeGallery);// 图库
			} catch (Exception e) {
				DebugLog.logException(e);
			}

		} else if (vid == IdRes.solrano_ben_jumped_cancel_id
				|| vid == IdRes.back
				|| vid == IdRes.solrano_ben_jumped_return_id) {
			// Cancel and return finish without calling setResult, so the caller receives
			// RESULT_CANCELED.
			ModifyHeadIconActivity.this.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.log("onConfigurationChanged ..............");
		// The landscape and portrait branches both request portrait, so either reported
		// orientation pins the screen upright; other orientation values leave the request as it
		// was.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("info", "onConfigurationChanged  landscape");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "onConfigurationChanged  portrait");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		DebugLog.log("onDestroy...");
		DebugLog.log("delete  tmp file............" + tmpFilePath);
		super.onDestroy();
	}

}
