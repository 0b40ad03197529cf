/*
 * Pauses thumbnail loading while the single-select grid scrolls by locking the grid adapter's
 * image loader, and once the grid is idle asks the activity to load the visible cells.
 */
package com.solrano.sendtopic;

import android.widget.AbsListView;

/**
 * 滑动时暂停缩略图加载，停下后加载可见范围。
 */
class PhotoSelectScrollListener implements AbsListView.OnScrollListener {
    final PhotoSelectActivity activity;

    PhotoSelectScrollListener(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.loadVisibleThumbnails();
        } else {
            activity.gridAdapter.imageLoader.lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
