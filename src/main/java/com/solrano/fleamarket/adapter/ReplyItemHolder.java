/*
 * Caches the views of one ReplyAdapter2 row, including four FloorViewHolder preview slots. The
 * constructor only allocates the array, and getView fills each slot.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.fleamarket.view.ReplyFloor;

class ReplyItemHolder {
	ImageView avatar;
	TextView nickView;
	TextView floorNumberView;
	TextView timeView;
	View postView;
	ReplyFloor contentView;
	View lastLine;
	Button banButton;
	LinearLayout moreView;
	LinearLayout floorContainer;
	FloorViewHolder[] floorHolders;
	final ReplyAdapter2 owner;
	ReplyItemHolder(ReplyAdapter2 this_) {
		owner = this_;
		floorHolders = new FloorViewHolder[4];
	}
}
