/*
 * Caches the title and content TextViews of one sign detail row for reuse.
 */
package com.solrano.fleamarket.adapter;

import android.widget.TextView;

public class SignDetailViewHolder {

	final SignDetailAdapter adapter;
	TextView titleView;
	TextView contentView;

	public SignDetailViewHolder(SignDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
