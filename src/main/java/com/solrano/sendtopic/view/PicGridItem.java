/*
 * A checkable grid cell that inflates a layout holding an image and a delete icon into itself, and
 * shows the delete icon only while checked. The constructor finds both children once. The image
 * setters then pass straight through to the inner image view, and setChecked and toggle drive the
 * icon's visibility. A grid that tracks checked items through Checkable can therefore show or hide
 * the icon without knowing the layout.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;

public class PicGridItem extends RelativeLayout implements Checkable {
	private final Context context;
	private boolean checked;

	public MyImageView imageView = null;
	private ImageView deleteButton = null;

	public PicGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PicGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// Passing this as the root attaches the inflated views as children of this cell, which is
		// what lets the findViewById calls below find them.
		LayoutInflater.from(this.context).inflate(
				LayoutIds.phone_ace_post_add_pic_item, this);

		imageView = (MyImageView) findViewById(IdIds.phone_ace_catt_img_id);
		deleteButton = (ImageView) findViewById(IdIds.phone_ace_att_img_delete_id);

	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	public void setAdjustViewBounds(boolean adjustViewBounds) {
		imageView.setAdjustViewBounds(adjustViewBounds);
	}

	@Override
	public void setChecked(boolean check) {
		checked = check;
		deleteButton.setVisibility(checked ? VISIBLE : GONE);
	}

	public void setImageBitmap(Bitmap bm) {
		imageView.setImageBitmap(bm);
	}

	public void setImgResId(int resId) {
		if (imageView != null) {
			imageView.setImageResource(resId);
		}
	}

	public void setScaleType(ImageView.ScaleType mType) {
		imageView.setScaleType(mType);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
