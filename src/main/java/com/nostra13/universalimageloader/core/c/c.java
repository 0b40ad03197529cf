package com.nostra13.universalimageloader.core.c;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Image target without a backing view; only holds the image size and scale type.
 */
public class c implements a {

	protected final String a;
	protected final com.nostra13.universalimageloader.core.assist.c b;
	protected final ViewScaleType c;

	/**
	 * imageSize and scaleType are required; imageUri may be null and is only stored.
	 */
	public c(String imageUri, com.nostra13.universalimageloader.core.assist.c imageSize, ViewScaleType scaleType) {
		if (imageSize == null)
			throw new IllegalArgumentException("imageSize must not be null");
		if (scaleType == null)
			throw new IllegalArgumentException("scaleType must not be null");

		this.a = imageUri;
		this.b = imageSize;
		this.c = scaleType;
	}

	@Override
	public int a() {
		return b.a();
	}

	@Override
	public int b() {
		return b.b();
	}

	@Override
	public ViewScaleType c() {
		return c;
	}

	/**
	 * No view backs this target, so d() returns null and e() returns false.
	 */
	@Override
	public View d() {
		return null;
	}

	@Override
	public boolean e() {
		return false;
	}

	/**
	 * The id is this object's hashCode, so two instances with the same URI and size count as
	 * different targets.
	 */
	@Override
	public int f() {
		return hashCode();
	}

	/**
	 * Returns true for any bitmap or drawable without drawing it anywhere.
	 */
	@Override
	public boolean a(Bitmap bitmap) {
		return true;
	}

	@Override
	public boolean a(Drawable drawable) {
		return true;
	}
}
