/*
 * Loads more replies when scrolling stops with the last row on screen and no load is running.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class ReplyScrollListener implements AbsListView.OnScrollListener
{
	final ReplyActivity activity;

	/**
	 * 初始化
	 */
	ReplyScrollListener(ReplyActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			// 不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				try
				{
					// Last visible position equal to count minus one means the final row shows;
					// e.g. with 20 rows, position 19.
					if (view.getLastVisiblePosition() == view.getCount() - 1)
					{
						Log.v("ReplyActivity", "滚到了最底部,可以读取数据了");
						// The loading flag keeps a second request from starting while one runs.
						if (!activity.loading)
						{
							activity.loadData(false);
						}
					}
				}
				catch (Exception e)
				{
					// Any exception while checking is printed and the scroll event ignored.
					e.printStackTrace();
				}
				break;
		default:
			// 滚动时
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount)
	{
	}

}
