/*
 * On a pull-to-refresh gesture, writes the current date and time into the header's last-updated
 * label, then runs LogLoadTask on the pull list; its finish callback resets paging and reloads the
 * topics.
 */
package com.app.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrano.lexunlottery.task.LogLoadTask;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final TopicListFragment owner;

  TopicRefreshListener(TopicListFragment owner) {
    this.owner = owner;
  }

  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    String label = DateUtils.formatDateTime(owner.activity, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    // The topic reload waits for RefreshLoadCallback.onFinish, so it starts only after this task
    // ends.
    LogLoadTask ll = new LogLoadTask(owner.activity);
    ll.setContext(owner.activity).setRefreshView(owner.pullListView);
    ll.setListener(new RefreshLoadCallback(this)).startTask();
  }
}
