/*
 * Keeps the album list's scroll state in step with cover loading on PhotoListAct, and also records
 * whether the list is moving in the activity's scrolling flag so other code can check it.
 */
package com.solrano.sendtopic;

import android.widget.AbsListView;

/**
 * 滑动时暂停相册封面的加载，停下后加载可见范围。
 */
class PhotoListScrollListener implements AbsListView.OnScrollListener {
    final PhotoListAct activity;

    PhotoListScrollListener(PhotoListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.scrolling = false;
            // The flag is cleared before the load so that loadVisibleThumbnails already sees the
            // list as still.
            activity.loadVisibleThumbnails();
        } else {
            activity.scrolling = true;
            activity.adapter.imageLoader.lock();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
