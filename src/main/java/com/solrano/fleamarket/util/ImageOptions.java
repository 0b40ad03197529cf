/*
 * Holds shared display options for the image loader. getSizedOptions caches one options object for
 * the last resource id requested and rebuilds it when a different id comes in.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions
{
	public static DisplayImageOptions defaultOptions = null;
	public static DisplayImageOptions cropOptions = null;
	public static DisplayImageOptions sizedOptions = null;
	public static DisplayImageOptions cacheOptions = null;
	private static int sizedOptionsRes = 0;

	/**
	 * size is a drawable resource id shown while loading and for an empty Uri, not a pixel size.
	 * Alternating between two ids rebuilds the options on every call.
	 */
	public static DisplayImageOptions getSizedOptions( int size )
	{
		if( sizedOptions == null || sizedOptionsRes != size )
		{
			sizedOptionsRes = size;
			// RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory but dropping
			// alpha.
			sizedOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading( size )
					.showImageForEmptyUri( size )
					.bitmapConfig( Bitmap.Config.RGB_565 ) // 设置图片的解码类型
					.imageScaleType( ImageScaleType.EXACTLY ) //设置图片以如何的编码方式显示
					.cacheInMemory( true )
					.cacheOnDisk( true )
					.considerExifParams( true )
					.build();
		}
		return sizedOptions;
	}

}
