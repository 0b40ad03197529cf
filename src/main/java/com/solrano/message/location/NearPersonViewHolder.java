/*
 * Keeps the avatar, name, distance and sign views of one list row together with its adapter.
 */
package com.solrano.message.location;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 附近的人一行的控件
 */
class NearPersonViewHolder {
	final NearPersonAdapter adapter;
	ImageView avatar;
	TextView name;
	TextView distance;
	TextView sign;

	NearPersonViewHolder(NearPersonAdapter adapter) {
		this.adapter = adapter;
	}
}
