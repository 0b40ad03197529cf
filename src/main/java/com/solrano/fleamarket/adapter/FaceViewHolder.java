/*
 * Holds the image view of one face grid cell, so it is looked up only once.
 */
package com.solrano.fleamarket.adapter;

import android.widget.ImageView;

public class FaceViewHolder {
	ImageView image;
	final FaceGridAdapter adapter;

	public FaceViewHolder(FaceGridAdapter faceGridAdapter) {
		adapter = faceGridAdapter;
	}
	
}
