/*
 * Adds a loaded reply page to the detail screen's adapter after dropping entries the screen
 * already shows. It hides the look-more button once every reply is listed, then scrolls to the
 * bottom. A null loader or a null list changes nothing.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.task.TopicReplyListListener;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

/**
 * 留言列表回调
 */
class RlyListCallback implements TopicReplyListListener {

	final TradeDetailAct activity;

	RlyListCallback(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyListResult(TopicRlyListPageBean replyLoader) {
		if (replyLoader != null && replyLoader.rlylist != null) {

			// With loadState -1, the first floorCount entries are dropped. When the page has no
			// more entries than that, nothing new remains and the method returns early.
			if (activity.loadState == -1) {
				if (replyLoader.rlylist.size() <= activity.floorCount) {
					return;
				}
				for (int i = 0; i < activity.floorCount; i++) {
					replyLoader.rlylist.remove(0);
				}
			}

			// With ready set, the floors already shown from a partial page are skipped: floorCount
			// 23 with pageSize 10 drops 3 entries. ready is then cleared, so this trim happens
			// only once.
			if (activity.ready) {
				for (int i = 0; i < activity.floorCount
						% activity.pageSize; i++) {
					if (replyLoader.rlylist.size() > 0) {
						replyLoader.rlylist.remove(0);
					}
				}
			}
			activity.ready = false;

			activity.replyAdapter.addReplies(replyLoader.rlylist);
			activity.replyListView.setAdapter(activity.replyAdapter);

			// For example, 30 entries shown against a replyCount of 30 hides the button.
			if (activity.replyAdapter.getCount() >= activity.replyCount) {
				activity.lookMoreButton.setVisibility(View.GONE);
			}
			activity.scrollToBottom();
		}
	}
}
