/*
 * Listener for the close-topic confirmation dialog built by MyTopicAdapter.confirmClose. Cancel
 * just dismisses the dialog. Confirm starts a BasePageFetchTask keyed by the topic's id and leaves
 * dismissing to DeleteResultCallback once the task reports back.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.DialogBoxListener;
import com.solrano.fleamarket.task.BasePageFetchTask;
import com.solrano.sjgslib.bean.TopicBean;

class DeleteDialogCallback implements DialogBoxListener {
	final MyTopicAdapter adapter;
	private final TopicBean topic;
	private final DialogBox dialog;

	DeleteDialogCallback(MyTopicAdapter myTopicAdapter,
			TopicBean topicBean, DialogBox dialogBox) {
		this.adapter = myTopicAdapter;
		this.topic = topicBean;
		this.dialog = dialogBox;
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

	@Override
	public void onConfirm() {

		// The task is built with the adapter's context cast to Activity, so that context must be
		// an Activity.
		BasePageFetchTask closeTopicTask = new BasePageFetchTask((Activity)this.adapter.context);
		closeTopicTask.setContext(this.adapter.context).setPageId(this.topic.topicid);
		closeTopicTask.setListener(new DeleteResultCallback(this, this.dialog));
		closeTopicTask.execute();
	}
}
