/*
 * Requests the next subject page when scrolling stops with the last row visible.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class ZtListScrollListener implements AbsListView.OnScrollListener {
	final ZtListAct activity;

	ZtListScrollListener(ZtListAct ztListAct) {
		activity = ztListAct;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.v(activity.logTag, "滚到了最底部,可以读取数据了");
				if (!activity.loading) {
					activity.page++;
					activity.loadPage();
				}
			}
			break;
		default:
			break;
		}
	}
}
