/*
 * Holds width, height and scale type; the sizes default to 0 and the scale to CENTER_CROP.
 */
package com.solrano.fleamarket.bean;

import android.widget.ImageView;

/**
 * 图片在列表中显示的宽高和缩放方式
 */
public class ZoomImageInfo {
	public int width = 0;
	public int height = 0;
	public ImageView.ScaleType scale = ImageView.ScaleType.CENTER_CROP;
}
