/*
 * Loads the next page when scrolling stops with the last row visible: if no request is in flight,
 * it advances the controller's pageIndex and calls refresh, whose result is appended to the list.
 */
package com.solrano.fleamarket.adapter;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollLoadListener implements OnScrollListener {
	final TopicListController owner;

	ScrollLoadListener(TopicListController owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 处于停止滚动的状态
		// loading标识判断，避免一次性读取太多次
		switch (scrollState) {
			// 当不滚动的时候
			case OnScrollListener.SCROLL_STATE_IDLE:
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// getCount includes the footer view, so this fires once the footer row is on
					// screen.
					Log.v(owner.logTag, "滚到了最底部,可以读取数据了");
					// After the last page, loading stays true, so no further pages are requested.
					if (!owner.loading) {
						// 获取下一页的数据
						owner.pageIndex++;
						owner.refresh();
					}
				}
				break;
		}
	}

}
