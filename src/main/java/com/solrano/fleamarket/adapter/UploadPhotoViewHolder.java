/*
 * Holds the thumbnail and the delete and add buttons of one photo grid cell for PhotoGridAdapter.
 */
package com.solrano.fleamarket.adapter;

import android.widget.ImageButton;

import com.solrano.sendtopic.view.MyImageView;

public class UploadPhotoViewHolder {
	public MyImageView thumbnail;// 缩略图
	public ImageButton deleteButton;
	public ImageButton addButton;
	final PhotoGridAdapter adapter;

	public UploadPhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
	
}
