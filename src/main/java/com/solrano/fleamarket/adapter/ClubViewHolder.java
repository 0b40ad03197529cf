/*
 * Caches one club row's title, logo and clickable area, so getView skips findViewById on recycled
 * rows.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClubViewHolder {
    final ClubListAdapter adapter;
	TextView titleView;
	ImageView logoView;
	View switchView;

	ClubViewHolder(ClubListAdapter adapter) {
		this.adapter = adapter;
	}
}
