/*
 * Holds the title TextView of one CityAdapter row, along with the adapter that made it.
 */
package com.solrano.fleamarket.adapter;

import android.widget.TextView;

class TitleHolder {
	final CityAdapter owner;


	TitleHolder(CityAdapter owner){
		this.owner = owner;
	
	}
	
	TextView titleView;
	
}
