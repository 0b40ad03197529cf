/*
 * Loads the next reply page only when more replies exist than floors shown and the button still
 * shows the look-more label; otherwise the click does nothing.
 */
package com.solrano.fleamarket;

import android.view.View;

/**
 * 加载更多
 */
class LoadMoreClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	LoadMoreClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Comparing the label means the button ignores clicks whenever it shows any other text.
		if (activity.replyCount > activity.floorCount
				&& activity.lookMoreButton
						.getText()
						.toString()
						.equals(activity
								.getString(R.string.goods_dstail_brt_look_more))) {
			activity.openReplyPage(false);
		}
	}
}
