/*
 * Holds the title and action button of a RedEnvelopeAdapter row, together with the adapter that
 * made it.
 */
package com.solrano.fleamarket.adapter;

import android.widget.Button;
import android.widget.TextView;

public class ItemButtonViewHolder {
	final RedEnvelopeAdapter adapter;
	public TextView titleView;
	public Button actionButton;

	public ItemButtonViewHolder(RedEnvelopeAdapter adapter) {
		this.adapter = adapter;
	}

}
