/*
 * Main-thread handler for TopicsListAct messages whose what is 100. arg1 2 resets the load state
 * and refreshes the list. Any other arg1 reads msg.obj as an Integer post count.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TopicsListHandler extends Handler {
	final TopicsListAct activity;
	TopicsListHandler(TopicsListAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==100){
			Log.v("post", msg.obj==null ? "null" : msg.obj.toString());
			//arg1=2 更新
			if(msg.arg1==2){
				activity.resetLoadState();
				activity.refresh();
			}else{
				// obj must be an Integer here; null or another type throws on the cast or
				// unboxing.
				int postCount = (Integer)msg.obj;
				Log.v(activity.logTag, "当前发帖数量:"+postCount);
				activity.updatePostCount(postCount);
			}
		}
	}

}
