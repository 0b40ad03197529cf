/*
 * Starts a favorite request for the topic on the detail screen. It checks that the topic has
 * loaded, closes the more-menu popup, shows a progress dialog, then runs a FavoriteTask whose
 * result goes to FavoriteCallback, which closes that dialog.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.task.FavoriteTask;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 收藏
 */
class FavoriteClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	FavoriteClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Without a loaded topic there is no title to send, so no request starts and the popup
		// stays open.
		if (activity.topic == null) {
			ToastUtil.showToast(activity.context, "帖子不存在");
			return;
		}

		if (activity.activity != null && !activity.activity.isFinishing()) {
			activity.moreMenuPopup.dismiss();
		}

		// 请求收藏
		ToastUtil.showProgress(activity.activity, "正在收藏,请稍候...");
		FavoriteTask favoriteTask = new FavoriteTask(activity.activity);
		favoriteTask.setContext(activity.context).setTopic(activity.topicId,
				activity.topic.title);
		// The callback gets this listener so it can reach the activity's views when the result
		// arrives.
		favoriteTask.setCallback(new FavoriteCallback(this)).execute();
	}
}
