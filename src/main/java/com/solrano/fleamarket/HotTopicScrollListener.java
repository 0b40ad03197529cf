/*
 * Loads the next page of hot topics when the list comes to rest with its last item visible.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class HotTopicScrollListener implements AbsListView.OnScrollListener {

	final HotTopicAct activity;

	HotTopicScrollListener(HotTopicAct act) {
		super();
		activity = act;
	}

	@Override
	public void onScroll(AbsListView view, int i, int j, int k) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case 0:
			// State 0 is SCROLL_STATE_IDLE; a last visible position of count - 1 means the end of
			// the list is on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 滚到底部
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				// isLoading keeps page from being bumped twice while a load runs; states 1 to 3 do
				// nothing.
				if (!activity.isLoading) {
					activity.page++;
					activity.refresh();
				}
			}
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}
}
