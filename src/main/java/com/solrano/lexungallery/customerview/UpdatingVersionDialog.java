/*
 * Cancelable dialog that inflates its layout once in the constructor, puts the given text in it
 * and sizes the window to wrap that content.
 */
package com.solrano.lexungallery.customerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.lexungallery.IdResources;
import com.solrano.lexungallery.LayoutIds;
import com.solrano.lexungallery.StyleIds;

public class UpdatingVersionDialog extends Dialog {

	private View  contentView;
	public UpdatingVersionDialog(Context context,String text) {
		super(context, StyleIds.updating_version_dialog_style);
		LayoutInflater i = LayoutInflater.from(context);
		contentView = i.inflate(LayoutIds.updat_version_dialog, null);
		((TextView)contentView.findViewById(IdResources.update_dialog_text)).setText(text);
		// Alpha 170 of 255 leaves the background about two-thirds opaque.
		contentView.getBackground().setAlpha(170);
		setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT) );
		setCancelable(true);
	}
}
