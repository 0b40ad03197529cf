/*
 * Builds and caches Universal Image Loader display options, one lazily created object per static
 * field, built on the first getter call and returned unchanged afterwards. Three of the option
 * sets decode to RGB_565, scale EXACTLY, cache in memory and on disc and honour EXIF orientation;
 * they differ in the placeholder shown for an empty URI or a failed load, and the no-loading set
 * also draws the bitmap with rounded corners. The head set only sets its placeholder and memory
 * caching.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;

import com.solrano.fleamarket.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 从网络获取图片异步加载配置项工具
 * */
public class ImageLoaderUtil {
	
	/**
	 * Each field stays null until its getter first runs; setting one back to null makes the next
	 * getter call rebuild it.
	 */
	public static DisplayImageOptions publiImgOptions = null;
	public static DisplayImageOptions publiImgOptionsNoLoading = null;
	public static DisplayImageOptions publiImgOptionsone = null;
	public static DisplayImageOptions publiImgOptionhead = null;
	
	/**
	 * RoundedBitmapDisplayer(100) rounds the corners with a 100 pixel radius, and the same
	 * drawable stands in for both an empty URI and a failed load.
	 */
	public static DisplayImageOptions getPubliImgOptionsNoLoading(){
		if(publiImgOptionsNoLoading == null){
			//如果图片空显示的resource different 的drawable图
			publiImgOptionsNoLoading = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.img_hover1)
			.showImageOnFail(R.drawable.img_hover1)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(100))
			.build();
		}
		return publiImgOptionsNoLoading;
	}

	/**
	 * Same settings as the no-loading set but without the rounded displayer, with a user icon as
	 * the placeholder.
	 */
	public static DisplayImageOptions getPubliImgOptionsLoading(){
		if(publiImgOptions == null){
			//如果图片空显示的resource different 的drawable图
			publiImgOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_index_user)
			.showImageOnFail(R.drawable.icon_index_user)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}
		return publiImgOptions;
	}

	public static DisplayImageOptions getPubliImgOptionsLoading(int resourcesid){
		if(publiImgOptionsone == null){
			//如果图片空显示的resource different 的drawable图
			publiImgOptionsone = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(resourcesid)
			.showImageOnFail(resourcesid)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}
		return publiImgOptionsone;
	}
	
	/**
	 * Leaves bitmap config, scale type and disc caching unset, so the library's own defaults apply
	 * to these images.
	 */
	public static DisplayImageOptions getPubliImgOptionhead(){
		if(publiImgOptionhead == null){
			//如果图片空显示的resource different 的drawable图
			publiImgOptionhead = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_show_pic)
			.cacheInMemory(true)
			.showImageOnFail(R.drawable.default_show_pic)
			.build();
		}
		return publiImgOptionhead;
	}

}
