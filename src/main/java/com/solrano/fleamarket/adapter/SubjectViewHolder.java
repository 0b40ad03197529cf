/*
 * Caches a subject row's clickable area and title view between getView calls.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.TextView;

class SubjectViewHolder {

	final SubjectAdapter adapter;
	View view;
	TextView titleView;

	SubjectViewHolder(SubjectAdapter adapter) {
		this.adapter = adapter;
	}
}
