/*
 * Keeps the one ImageView of an inflated image row so TopicImageAdapter finds it only once.
 */
package com.solrano.fleamarket.adapter;

import android.widget.ImageView;

public class ImageViewHolder {

	public ImageViewHolder(TopicImageAdapter owner) {
		super();
		this.owner = owner;
	}

	final TopicImageAdapter owner;
	ImageView imageView;
}
