/*
 * After the pull-to-refresh task ends, resets the topic fragment's paging and reloads page 1 as a
 * pull refresh, reaching the fragment through the refresh listener's owner.
 */
package com.app.fragment;

import com.solrano.lexunlottery.task.TaskCallback2;

class RefreshLoadCallback implements TaskCallback2 {
  final TopicRefreshListener owner;

  RefreshLoadCallback(TopicRefreshListener owner) {
    this.owner = owner;
  }

  public void onStart() {}

  public void onFinish() {
    owner.owner.resetPaging();
    owner.owner.loadTopics(true);
  }
}
