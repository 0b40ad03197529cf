/*
 * Main-thread handler for the trade list that acts only on message 100. When arg1 is 2 it clears
 * the load state and reloads the topics. Otherwise it reads obj as an Integer post count and
 * passes it to updatePostCount.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TradelistHandler extends Handler {

	final TradelistAct activity;
	
	TradelistHandler(TradelistAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			Log.v("post", msg.obj == null ? "null" : msg.obj.toString());
			if (msg.arg1 == 2) {
				// 重新加载帖子
				activity.resetLoadState();
				activity.reloadTopics();

			} else {
				int postCount = (Integer) msg.obj;
				Log.v(activity.logTag, "当前发帖数量:" + postCount);
				activity.updatePostCount(postCount);
			}
			break;
		default:
			break;
		}
	}

}
