/*
 * Endless-scroll trigger for the search list. When scrolling stops at the last row and no load is
 * running, it advances pageNo and calls reload.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class TradelistSearchScrollListener implements OnScrollListener {

	final TradelistSearchAct activity;

	TradelistSearchScrollListener(TradelistSearchAct activity) {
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
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				// The loading check keeps a second idle event from skipping a page while the
				// earlier request is still pending.
				if (!activity.loading) {
					activity.pageNo++;
					activity.reload();
				}
			}
			break;
		}
	}
}
