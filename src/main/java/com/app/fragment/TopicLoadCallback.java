/*
 * Passes a topic page result to the fragment's showTopics, then closes the progress dialog unless
 * the request was a pull refresh.
 */
package com.app.fragment;

import com.solrano.fleamarket.task.CityRegionContentListener;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

class TopicLoadCallback implements CityRegionContentListener {
  final TopicListFragment owner;
  private final boolean reload;

  TopicLoadCallback(TopicListFragment owner, boolean reload) {
    this.owner = owner;
    this.reload = reload;
  }

  public void onCityRegionResult(TopicListPageBean bean) {
    owner.showTopics(bean, reload);
    if (!reload) owner.dismissLoading();
  }
}
