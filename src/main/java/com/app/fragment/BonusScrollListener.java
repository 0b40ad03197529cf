/*
 * Requests the next page of bonuses when the list comes to rest with its last row visible.
 */
package com.app.fragment;

import android.widget.AbsListView;

class BonusScrollListener implements AbsListView.OnScrollListener {
  final BonusListFragment owner;

  BonusScrollListener(BonusListFragment owner) {
    this.owner = owner;
  }

  public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}

  public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
              // Pages only when no load is running and the size is a multiple of 20, so a short
              // last page such as 35 rows ends paging; an empty list, 0 % 20, also passes.
              if (view.getLastVisiblePosition() == view.getCount() - 1 && !owner.loading
                  && owner.bonusList.size() % 20 == 0) {
                  owner.loadBonuses(false);
              }
              break;
      }
  }
}
