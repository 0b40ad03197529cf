/*
 * Loads more records when the list comes to rest with its last item visible. Fling and
 * touch-scroll states do nothing.
 */
package com.solrano.lexunlottery;

import android.util.Log;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{

	final LotteryRecordActivity activity;
	
	ScrollListener(LotteryRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止时
			// For example, with 15 items the load starts when position 14 is visible as scrolling
			// stops.
			if(view.getLastVisiblePosition() == (view.getCount() - 1)){
				Log.v(activity.tag, "滚到了最底部,可以读取数据了");
				// The loading flag stops a second load from starting while one is running;
				// LoadLogTaskCallback clears it when done.
				if(!activity.loading){
					activity.loadRecords(false);
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指碰到屏幕，并且以一定的速度滚动的时候。

			break;
		default:
			break;
		}
	}

}
