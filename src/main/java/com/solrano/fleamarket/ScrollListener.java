/*
 * Scroll handler for the reply list that preloads images when scrolling stops with the last item
 * visible. onScroll does nothing.
 */
package com.solrano.fleamarket;

import android.util.Log;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

    final RelyMsgListActivity activity;

    ScrollListener(RelyMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            // This matches only when the last position equals the count minus one. For example,
            // with a count of 20, a last visible position of 19 triggers the preload.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                activity.preloadImages();
                Log.v(activity.TAG, "滚到了最底部,可以读取数据了");
            }
            break;
        default:
            break;
        }
    }
}
