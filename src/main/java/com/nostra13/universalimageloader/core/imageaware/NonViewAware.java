/*
 * Stands in as an image target when there is no view to draw into, so a load can be sized and
 * scaled without one. Width and height come from the supplied ImageSize, and the scale type is
 * fixed at construction. Both setters accept every image without storing it.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Image target without a backing view; only holds the image size and scale type.
 */
public class NonViewAware implements ImageAware {

	protected final String imageUri;
	protected final ImageSize imageSize;
	protected final ViewScaleType scaleType;

	/**
	 * The URI may be null, but imageSize and scaleType must not be, since the getters dereference
	 * or return them unchecked.
	 */
	public NonViewAware(String imageUri, ImageSize imageSize, ViewScaleType scaleType) {
		if (imageSize == null)
			throw new IllegalArgumentException("imageSize must not be null");
		if (scaleType == null)
			throw new IllegalArgumentException("scaleType must not be null");

		this.imageUri = imageUri;
		this.imageSize = imageSize;
		this.scaleType = scaleType;
	}

	@Override
	public int getWidth() {
		return imageSize.getWidth();
	}

	@Override
	public int getHeight() {
		return imageSize.getHeight();
	}

	@Override
	public ViewScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * No view backs this target, so getWrappedView() returns null and isCollected() returns false.
	 */
	@Override
	public View getWrappedView() {
		return null;
	}

	@Override
	public boolean isCollected() {
		return false;
	}

	@Override
	public int getId() {
		// The id is the object's identity hash, so two instances with equal fields still get
		// different ids.
		return hashCode();
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		// Returning true reports the bitmap as accepted even though nothing keeps it.
		return true;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		return true;
	}
}
