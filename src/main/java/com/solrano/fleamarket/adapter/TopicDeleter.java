/*
 * Confirmation-dialog listener for deleting one topic: cancel only closes the dialog, while
 * confirm starts a BasePageLoadTask with the current user id and topic id, whose
 * DeleteTaskListener updates the list and closes the dialog.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.util.Log;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.DialogBoxListener;
import com.solrano.fleamarket.task.BasePageLoadTask;
import com.solrano.sjgslib.bean.TopicBean;

class TopicDeleter implements DialogBoxListener {
	final MyTopicAdapter adapter;
	private final TopicBean topic;
	private final DialogBox callback;
	private final int position;

	TopicDeleter(MyTopicAdapter adapter, TopicBean topic, DialogBox callback,
			int position) {
		this.adapter = adapter;
		this.topic = topic;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onCancel() {
		callback.dismiss();
	}

	/**
	 * The adapter's context is cast to Activity here, so it must be an Activity or a
	 * ClassCastException is thrown.
	 */
	@Override
	public void onConfirm() {
		// 开始删除任务
		BasePageLoadTask task = new BasePageLoadTask(
				(Activity) adapter.context);
		Log.i("cj", adapter.currentUserId + "___" + topic.topicid);
		task.setContext(adapter.context)
				.setTypeAndId(adapter.currentUserId, topic.topicid)
				.setListener(new DeleteTaskListener(this, position, callback))
				.start();// 直接启动
	}
}
