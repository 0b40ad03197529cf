/*
 * Scroll listener that drives paging for TopicListLoader. When scrolling stops with the last row
 * visible and no load in progress, it advances the loader's page and asks for the next page.
 */
package com.solrano.fleamarket.adapter;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {
	final TopicListLoader owner;

	LoadMoreScrollListener(TopicListLoader topicListLoader) {
		super();
		this.owner = topicListLoader;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		switch (arg1) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断是否滚动到底部 arg0.getCount()-1
			if (arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
				Log.v(this.owner.logTag,
						"滚到了最底部,可以读取数据了");
				// 加载更多功能的代码
				if (!this.owner.loading) {
					// The page is incremented here, before loadNextPage, so loadTopics requests
					// page 2 after page 1, and so on.
					this.owner.page += 1;
					this.owner.loadNextPage();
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
