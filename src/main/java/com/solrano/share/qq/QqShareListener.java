/*
 * Turns QQ and Qzone share results into toasts on the activity given at construction.
 */
package com.solrano.share.qq;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享到QQ好友或QQ空间的结果提示
 */
public class QqShareListener implements IUiListener {

	private final Activity activity;

	public QqShareListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError error) {
		// Shows the SDK's error message, or a generic failure text when no error object is
		// supplied.
		Toast.makeText(activity, error != null ? error.errorMessage : "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}
}
