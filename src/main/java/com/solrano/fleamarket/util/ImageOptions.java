package com.solrano.fleamarket.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

public class ImageOptions
{
	public static d_2 defaultOptions = null;
	public static d_2 cropOptions = null;
	public static d_2 sizedOptions = null;
	public static d_2 cacheOptions = null;

	public static d_2 getSizedOptions( int size )
	{
		if( sizedOptions == null )
		{
			sizedOptions = new e_2()
					.b( size )
					.c( size )
					.a( Bitmap.Config.RGB_565 ) // 设置图片的解码类型
					.a( ImageScaleType.EXACTLY ) //设置图片以如何的编码方式显示
					.a( true )
					.b( true )
					.d( true )
					.c();
		}
		return sizedOptions;
	}

}
