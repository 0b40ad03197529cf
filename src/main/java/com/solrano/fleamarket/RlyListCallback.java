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

			if (activity.rewardStart == -1) {
				if (replyLoader.rlylist.size() <= activity.replyShowLimit) {
					return;
				}
				for (int i = 0; i < activity.replyShowLimit; i++) {
					replyLoader.rlylist.remove(0);
				}
			}

			if (activity.isSending) {
				for (int i = 0; i < activity.replyShowLimit
						% activity.rewardPageSize; i++) {
					if (replyLoader.rlylist.size() > 0) {
						replyLoader.rlylist.remove(0);
					}
				}
			}
			activity.isSending = false;

			activity.replyAdapter.addReplies(replyLoader.rlylist);
			activity.replyList.setAdapter(activity.replyAdapter);

			if (activity.replyAdapter.getCount() >= activity.replyTotal) {
				activity.lookMoreButton.setVisibility(View.GONE);
			}
			activity.scrollToBottom();
		}
	}
}
