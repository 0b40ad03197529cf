/*
 * Loads the next page of winners when scrolling stops with the last item visible. onScroll is left
 * empty because only the idle state is acted on.
 */
package com.solrano.lexunlottery;

import android.widget.AbsListView;

/**
 * 获奖名单滚动到底部时读取下一页
 */
class ScrollLoadListener implements AbsListView.OnScrollListener {

	final AwardRecordActivity activity;

	ScrollLoadListener(AwardRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loading flag stops a second request while one is running. getCount includes header
		// and footer views, so the last position can be a footer.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)
				&& !activity.loading) {
			activity.loadAwards(false);
		}
	}
}
