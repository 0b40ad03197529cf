/*
 * Long-pressing a pushed topic asks for confirmation. On yes, the topic is deleted from TopicDao
 * by sid and id, removed from the activity's list, and the adapter is refreshed.
 */
package com.solrano.message.message;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.common.resource.StringIds;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;
import com.solrano.message.lexunframemessageback.dao.TopicDao;
import com.solrano.message.media.FileUtils;

/**
 * 长按删除一条推送
 */
class PushItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PushtopicListAct activity;

	PushItemLongClickListener(PushtopicListAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Captured before the dialog shows, so the callback deletes the item that was pressed.
		final TopicPushBean topic = activity.topics.get(position);
		FileUtils.showConfirmDialog(activity, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new TopicDao(activity).delete(topic.sid, topic.id);
				activity.topics.remove(topic);
				activity.adapter.notifyDataSetChanged();
			}
		}, null, activity.getString(StringIds.message_unreceive_yes_label), activity.getString(StringIds.message_delete_no_label),
				activity.getString(com.solrano.fleamarket.R.string.message_delete_push_topic), null);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
