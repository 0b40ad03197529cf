/*
 * Holds one nested-reply preview slot of a ReplyAdapter2 row: container toggles the slot, and
 * floorView is where its nickname, number and content views are found.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.fleamarket.R;

class FloorViewHolder {
	TextView nicknameView;
	TextView floorNumberView;
	LinearLayout contentLayout;
	LinearLayout container;
	LinearLayout floorView;
	final ReplyAdapter2 owner;

	FloorViewHolder(ReplyAdapter2 this_) { owner = this_; }

	/**
	 * Must run after floorView is assigned; with a null floorView the three views stay null.
	 */
	public void bindViews() {
		if (floorView != null) {
			nicknameView = (TextView) floorView.findViewById(R.id.reply_floor_nickname);
			floorNumberView = (TextView) floorView.findViewById(R.id.reply_floor_id);
			contentLayout = (LinearLayout) floorView.findViewById(R.id.reply_floor_content);
		}
	}

	public void setFloor(String nickname, String content, int floorNumber) {
		try {
			nicknameView.setText(nickname);
			floorNumberView.setText(String.valueOf(floorNumber));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses GONE, not INVISIBLE, so a hidden slot takes no space; does nothing without a container.
	 */
	public void setVisible(boolean show) {
		if (container != null) {
			if (show) {
				container.setVisibility(View.VISIBLE);
			} else {
				container.setVisibility(View.GONE);
			}
		}
	}
}
