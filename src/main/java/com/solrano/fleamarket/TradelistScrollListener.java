/*
 * Endless-scroll trigger for the trade list. When scrolling stops with the last row visible and no
 * load is running, it advances pageIndex and loads that page.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class TradelistScrollListener implements OnScrollListener {

	final TradelistAct activity;

	TradelistScrollListener(TradelistAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// With 20 rows, getCount is 20 and the last index is 19, so the check passes only
			// while row 19 is on screen.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				if (!activity.loading) {
					activity.pageIndex++;
					activity.loadTopics(true);
				}
			}
			break;
		}
	}
}
