/*
 * Wraps one search-record row. The constructor finds the keyword text, shows the
 * R.drawable.ioc_type_time_img icon and sets one click listener; bind only swaps the record that
 * listener reads.
 */
package com.solrano.fleamarket.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SearchRecordBean;

class SearchRecordViewHolder {
	final SearchRecordAdapter adapter;
	SearchRecordBean record;
	View view;
	TextView keywordView;
	ImageView logoView;
	
	public SearchRecordViewHolder(SearchRecordAdapter adapter,View v){
		this.adapter = adapter;
		this.view = v.findViewById(R.id.phone_ace_layout_switch_id);
		keywordView = (TextView) v.findViewById(R.id.flea_market_location_text_id);
		logoView = (ImageView) v.findViewById(R.id.phone_ace_switch_item_logo_id);
		logoView.setImageDrawable(adapter.resources.getDrawable(R.drawable.ioc_type_time_img));
		logoView.setVisibility(View.VISIBLE);
		// The bitmap is decoded only to read its pixel size, which then fixes the logo view's
		// width and height.
		Bitmap bmp=BitmapFactory.decodeResource(adapter.resources,R.drawable.ioc_type_time_img);
		ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
		layoutParams.height=bmp.getHeight();
		layoutParams.width=bmp.getWidth();
		logoView.setLayoutParams(layoutParams);
		view.setOnClickListener(new SearchRecordClickListener(this));
	}
	
	final void bind(SearchRecordBean record){
		// record is stored even when null, so a click then reports null while the old keyword text
		// stays on screen.
		this.record = record;
		if(record != null){
			keywordView.setText(record.keyword);
		}
	}
}
