/*
 * Receives the loaded topic detail. An error result shows the server message as the screen's error
 * text. A good result updates the tab badge with msgcount, reveals the detail and send areas, and
 * fills the detail views and then the reward views. The progress dialog is closed on every path,
 * including a null result.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.task.TopicDetailListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

/**
 * 帖子回调
 */
class TopicDetailCallback implements TopicDetailListener {

	final TradeDetailAct activity;

	TopicDetailCallback(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicDetailResult(TopicDetailPageBean detailLoader) {

		if (detailLoader != null && detailLoader.errortype > 0) {
			activity.showErrorText(detailLoader.msg);

		} else if (detailLoader != null) {
			if (detailLoader.errortype > 0) {
				ToastUtil.showToast(activity.context, detailLoader.msg);
				ToastUtil.dismissProgress();
				return;
			}

			DefaultAct.onTabIndexChanged(detailLoader.msgcount);

			activity.aceDetailView.setVisibility(View.VISIBLE);
			activity.sendProcessLayout.setVisibility(View.VISIBLE);

			activity.fillDetail(detailLoader);

			activity.fillReward(detailLoader);

		}
		
		ToastUtil.dismissProgress();

	}
}
