package com.solrano.sendtopic;

import android.widget.AbsListView;

import com.solrano.sendtopic.imageloader.AsyncIconLoader;

// Pauses icon loading while the list scrolls and resumes it when idle
class ResScrollListener implements AbsListView.OnScrollListener {
    final AddResActivity activity;

    ResScrollListener(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every scrolling state locks loading. Only the idle state unlocks it, passing
        // categoryList, so the two scroll listeners behave alike.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                AsyncIconLoader.unlock(activity.categoryList);
                int lastVisibleIndex = view.getLastVisiblePosition();
                int totalItemCount = view.getCount();
                break;

            case SCROLL_STATE_FLING:
                AsyncIconLoader.lock();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                AsyncIconLoader.lock();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
