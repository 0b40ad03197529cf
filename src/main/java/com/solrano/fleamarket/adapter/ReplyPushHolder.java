/*
 * Holder for the views and the bound list item of one reply push row, kept together with its
 * RlyPushAdapter.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.fleamarket.bean.HomeListItemBean;

class ReplyPushHolder {
	ImageView headImage;
	HomeListItemBean item;
	TextView time;
	TextView nick;
	TextView content;
	TextView rly;
	View layout;
	LinearLayout floor;
	final RlyPushAdapter adapter;

	ReplyPushHolder(RlyPushAdapter msgListAdapter) {
		adapter =  msgListAdapter;
	}
	
}
