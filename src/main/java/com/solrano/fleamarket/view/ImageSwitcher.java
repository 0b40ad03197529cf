/*
 * setImage puts the bitmap into the switcher's hidden next view and then calls showNext, so the
 * change plays the configured in and out animations. The next view must be an ImageView, or the
 * cast throws.
 */
package com.solrano.fleamarket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片切换器: 把位图放进下一个视图, 按设定的动画切换过去
 */
public class ImageSwitcher extends android.widget.ImageSwitcher {

	public ImageSwitcher(Context context) {
		super(context);
	}

	public ImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		ImageView image = (ImageView) this.getNextView();
		image.setImageBitmap(bitmap);
		showNext();
	}
}
