/*
 * Supplies the image for an inline span in text. It chooses among a drawable passed in, an image
 * read from a content Uri and an app resource, trying them in that order in getDrawable. It
 * returns null when the chosen source fails to load.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;

import java.io.InputStream;

public class ContentImageSpan extends DynamicDrawableSpan
{

	private Drawable drawable;

	private Context context;

	private int resourceId;

	private Uri uri;

	private String source;

	/**
	 * Keeps no source string; the given alignment is passed to DynamicDrawableSpan.
	 */
	public ContentImageSpan( Drawable drawable, int verticalAlignment )
	{
		super(verticalAlignment);
		this.drawable = drawable;
	}

	public ContentImageSpan( Drawable drawable, String source )
	{
		// Defaults to bottom alignment.
		this(drawable, source, ALIGN_BOTTOM);
	}

	public ContentImageSpan( Drawable drawable, String source, int verticalAlignment )
	{
		super(verticalAlignment);
		this.drawable = drawable;
		this.source = source;
	}

	@Override
	public Drawable getDrawable()
	{
		Drawable drawable = null;

		// A supplied drawable is returned as is, so its bounds must already be set by the caller.
		if( this.drawable != null )
		{
			drawable = this.drawable;
		}
		else if( uri != null )
		{
			try
			{
				InputStream is = context.getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				drawable = new BitmapDrawable(bitmap);
				// Bounds are set to the bitmap's intrinsic size so the span measures the image at
				// full size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				is.close();
			}
			catch( Exception e )
			{
				Log.e("sms", "Failed to loaded content " + uri, e);
			}
		}
		else
		{
			try
			{
				// This branch and the Uri branch need context, uri and resourceId, which the shown
				// constructors leave unset. An exception here is logged and the method returns
				// null.
				drawable = context.getResources().getDrawable(resourceId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			catch( Exception e )
			{
				Log.e("sms", "Unable to find resource: " + resourceId);
			}
		}
		return drawable;
	}

}
