/*
 * Handles message 100 for SubjectActivity: an arg1 of 2 resets paging and reloads the topic list,
 * and any other arg1 reads obj as an Integer post count and shows it.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SubjectHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 100) {
			Log.v("post", msg.obj == null ? "null" : msg.obj.toString());
			if(msg.arg1 == 2){
				// 重新加载帖子列表
				activity.resetLoadState();
				activity.refresh();
			}else{
				// obj must be an Integer here; a null obj fails on unboxing, and any other type
				// fails the cast.
				int count = (Integer) msg.obj;
				Log.v(activity.logTag, "当前发帖数量:" + count);
				this.activity.updatePostCount(count);
			}
		}
	}

	SubjectHandler(SubjectActivity activity) {
		this.activity = activity;
	}
	private final SubjectActivity activity;

}
