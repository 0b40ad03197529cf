/*
 * Builds and shows the voice-recording dialog. It inflates the record layout, adds it to a dialog
 * with the record style, sizes the window to 360 by 360, centers it, and attaches an
 * AnimationStarter so the recording image's animation begins once the image is drawn. A null
 * context returns null without showing anything; otherwise the dialog is returned already showing
 * and cancelable.
 */
package com.solrano.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.resource.StyleIds;

public class RecordDialogs {

	public static Dialog createRecordDialog(Context context) {
		Dialog dialog = null;
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					LayoutIds.solrano_pmsg_message_record_dialog, null);
			// Window.setLayout takes pixels, so the window is this many pixels on every screen
			// density.
			int w = 360;
			int h = 360;
			dialog = new Dialog(context, StyleIds.message_record_dialog);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.getWindow().setLayout(w, h);
			dialog.getWindow().setGravity(Gravity.CENTER);
			ImageView deleteImg = (ImageView) view
					.findViewById(IdRes.id_delete_logo);
			ImageView recordImg = (ImageView) view
					.findViewById(IdRes.id_record_anim);
			AnimationDrawable animationDrawable = (AnimationDrawable) recordImg
					.getBackground();
			// Start the recording animation once the view is about to be drawn
			AnimationStarter animationStarter = new AnimationStarter(
					animationDrawable);
			recordImg.getViewTreeObserver().addOnPreDrawListener(
					animationStarter);
			dialog.setCancelable(true);
			dialog.show();
		}

		return dialog;
	}
}
