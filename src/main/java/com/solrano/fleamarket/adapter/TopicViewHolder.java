/*
 * Caches one topic row's title, logo and clickable area, so recycled rows skip findViewById.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
    final TopicListAdapter adapter;
	TextView titleView;
	ImageView logoView;
	View switchView;

	TopicViewHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}
}
