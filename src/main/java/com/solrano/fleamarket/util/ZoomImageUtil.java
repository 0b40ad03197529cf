/*
 * Computes the display size for an image. The height stays defaultHeight, the width follows the
 * bitmap's aspect ratio but never exceeds defaultWidth, and the scale type is center crop.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solrano.fleamarket.bean.ZoomImageInfo;

public class ZoomImageUtil
{
	public static ZoomImageInfo computeZoomInfo( Bitmap bitmap, int defaultWidth, int defaultHeight )
	{
		ZoomImageInfo info = new ZoomImageInfo();
		info.width = defaultWidth;
		info.height = defaultHeight;
		info.scale = ImageView.ScaleType.CENTER_CROP;
		try
		{
			int bitmapWidth = bitmap.getWidth();
			// Example: a 400x200 bitmap with defaults 300x100 gives 100/200*400 = 200, and an
			// 800x100 bitmap gives 800, capped to 300. A null bitmap throws here and leaves the
			// default width.
			info.width = (int)((double)defaultHeight / bitmap.getHeight() * bitmapWidth);

			if( info.width > defaultWidth )
			{
				info.width = defaultWidth;
			}

		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		catch( Error e )
		{
			e.printStackTrace();
		}
		return info;
	}
}
