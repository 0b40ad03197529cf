/*
 * Loads TopicListActivtiy's next page when the list comes to rest with its last row on screen.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class TopicListScrollListener implements AbsListView.OnScrollListener {
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state is checked; for a list of 30 rows, position 29 has to be the
			// last visible one.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				// While a load is running, loading stays true, so page is not incremented twice.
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

	TopicListScrollListener(TopicListActivtiy activtiy) {
		this.activity = activtiy;
	}

	final TopicListActivtiy activity;

}
