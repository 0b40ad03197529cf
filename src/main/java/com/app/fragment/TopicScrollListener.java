/*
 * Loads the next page of topics when the list stops scrolling with its last item visible.
 */
package com.app.fragment;

import android.util.Log;
import android.widget.AbsListView;

class TopicScrollListener implements AbsListView.OnScrollListener {
  final TopicListFragment owner;

  TopicScrollListener(TopicListFragment owner) {
    this.owner = owner;
  }

  public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}

  public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
              // page is bumped before reload, and showTopics steps it back if that page fails;
              // past the last page, loading stays true, so this check fails.
              if ((view.getLastVisiblePosition() == view.getCount() - 1) && !owner.loading) {
                  Log.v("ceshi", "上拉加载" + owner.page);
                  owner.page++;
                  owner.reload();
              }
              break;
      }
  }
}
