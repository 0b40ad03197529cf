/*
 * Keeps the most recent loading dialog in a static field. show builds a new dialog with the
 * loading style and layout, centers it, sets its message and cancelability, and displays it.
 * dismiss on any instance clears the field only when that instance is the current one, and
 * dismissCurrent acts only on a current dialog that is showing. The loading image's background
 * animation starts whenever the window gains or loses focus.
 */
package com.solrano.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.resource.StyleIds;

public class LoadingDialog extends Dialog {

	private Context context = null;

	/**
	 * The latest dialog built by show; because it is static, it holds that dialog's context until
	 * it is cleared.
	 */
	private static LoadingDialog current = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	private static LoadingDialog createDialog(Context context) {
		current = new LoadingDialog(context, StyleIds.solrano_pmsg_loading_dialog);
		current.setContentView(LayoutIds.solrano_pmsg_tips_loading);
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		return current;
	}

	/**
	 * A current dialog that is not showing stays in the field.
	 */
	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
			current = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (current == this) {
			current = null;
		}
	}

	public static void show(Context context, String msg, boolean cancelable) {
		createDialog(context);
		current.setMessage(msg);
		current.setCancelable(cancelable);
		current.show();
	}

	/**
	 * Works on and returns current rather than this; show calls it right after createDialog sets
	 * current.
	 */
	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) current
				.findViewById(IdRes.photos_loading_now_id);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return current;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (current != null) {
			ImageView imageView = (ImageView) current
					.findViewById(IdRes.loadingImageView);
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView
					.getBackground();
			animationDrawable.start();
		}
	}
}
