/*
 * Toggles a row's hidden action menu (holder.extraView) and swaps the more-button icon to match.
 * MyTopicAdapter.getView resets both to the closed state on every bind, so a recycled row starts
 * closed.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.fleamarket.R;

class MoreMenuToggleListener implements View.OnClickListener {
	final MyTopicAdapter adapter;
	private final TopicRowHolder holder;

	MoreMenuToggleListener(MyTopicAdapter myTopicAdapter,
			TopicRowHolder topicRowHolder) {
		this.adapter = myTopicAdapter;
		this.holder = topicRowHolder;
	}

	@Override
	public void onClick(View v) {
		if (this.holder.extraView.isShown()) {
			this.holder.extraView.setVisibility(View.GONE);
			this.holder.moreButton
					.setImageResource(R.drawable.flea_ico_item_more_open);
		} else {
			this.holder.extraView.setVisibility(View.VISIBLE);
			this.holder.moreButton
					.setImageResource(R.drawable.flea_ico_item_more_closed);
		}
	}
}
