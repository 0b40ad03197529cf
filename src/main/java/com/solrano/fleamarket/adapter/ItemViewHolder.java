package com.solrano.fleamarket.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one outbox row. priceView and timeView hold the progress text or the failure text.
 */
class ItemViewHolder {
	Button actionButton;
	TextView timeView;
	TextView priceView;
	TextView titleView;
	ProgressBar progressBar;
	LinearLayout container;
	final OutboxAdapter owner;

	ItemViewHolder(OutboxAdapter owner) {
		this.owner = owner;
	}

}
