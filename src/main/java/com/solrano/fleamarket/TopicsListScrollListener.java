/*
 * Loads the next topic page when scrolling stops with the last row visible. It raises page and
 * calls refresh, unless activity.loading shows a load already running.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class TopicsListScrollListener implements AbsListView.OnScrollListener {

	final TopicsListAct activity;

	TopicsListScrollListener(TopicsListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Compares the last visible index with the final row: with 21 rows, index 20 must be
			// on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// list页面
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				if (!activity.loading) {
					activity.page++;
					activity.refresh();
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
