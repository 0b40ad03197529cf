/*
 * Wraps a styled two-button dialog built from a layout: the constructor inflates it and finds the
 * title, message and button views, the setters fill them, and button clicks are routed to a
 * DialogListener. Without a listener, either button just closes the dialog. With a listener,
 * onClick only reports the click, so the listener has to call dismiss itself when the dialog
 * should close.
 */
package com.solrano.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.common.util.DebugLog;
import com.solrano.fleamarket.R;

/**
 * 带标题、内容及确定、取消两个按钮的提示框，按钮的处理交给DialogListener
 */
public class MessageDialog implements View.OnClickListener {

	private Activity activity;
	private Dialog dialog;
	private TextView titleText;
	private TextView messageText;
	private Button positiveButton;
	private Button negativeButton;
	private DialogListener listener;

	public MessageDialog(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(activity, R.style.lg_message_dialog_style);
		dialog.setContentView(R.layout.lg_message_dialog);
		// Not cancelable, so the dialog goes away only through a button or a call to dismiss().
		dialog.setCancelable(false);
		titleText = (TextView) dialog.findViewById(R.id.lg_dialog_title);
		messageText = (TextView) dialog.findViewById(R.id.lg_dialog_message);
		positiveButton = (Button) dialog.findViewById(R.id.lg_dialog_ok);
		negativeButton = (Button) dialog.findViewById(R.id.lg_dialog_cancel);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setPositiveButton(String text) {
		positiveButton.setText(text);
	}

	public void setNegativeButton(String text) {
		negativeButton.setText(text);
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		// Skipped while the activity is finishing, because attaching a window to a finishing
		// activity fails.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Dismissing can throw when the owning window is already gone; the error is logged and
		// swallowed so callers need no guard.
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
			return;
		}
		// The clicked view is compared by identity with the two buttons to tell which one fired;
		// other views are ignored.
		if (v == positiveButton) {
			listener.onConfirm();
		} else if (v == negativeButton) {
			listener.onCancel();
		}
	}
}
