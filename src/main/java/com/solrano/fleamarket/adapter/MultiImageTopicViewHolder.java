/*
 * Caches one topic row's child views, stored as the row's tag, so getView looks them up only when
 * a row is inflated.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MultiImageTopicViewHolder {		
	ImageView userAvatar;
	TextView userName;
	ImageView firstPic;
	ImageView secondPic;
	ImageView thirdPic;	
	TextView contentText;
	TextView readCountText;
	TextView replyCountText;
	TextView titleText;
	TextView locationText;
	TextView publishedText;
	View picLayout;
	final MultiImageTopicAdapter adapter;
	MultiImageTopicViewHolder(MultiImageTopicAdapter adapter){
		this.adapter = adapter;
	}
}
