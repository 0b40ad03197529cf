/*
 * Stores the six views of one city row so getView finds them once per inflated view. getView
 * switches between headerLayout and cityLayout to show either the search header or a city entry.
 */
package com.solrano.fleamarket.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CityViewHolder {
	final CityListAdapter owner;

	CityViewHolder(CityListAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	TextView headView;
	TextView locationView;
	TextView searchView;
	LinearLayout headerLayout;
	LinearLayout cityLayout;

}
