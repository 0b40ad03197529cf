/*
 * Main-thread handler for TradeAllAct messages whose what is 100. arg1 2 reloads the all-trades
 * page and jumps the pager to tab 0. Any other arg1 treats msg.obj as an Integer post count.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TradeAllHandler extends Handler {
	final TradeAllAct activity;
	TradeAllHandler(TradeAllAct activity) {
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
				// Skipped while viewPager or allPage is unset, so an update message that arrives
				// before they exist does nothing.
				if(activity.viewPager!=null && activity.allPage!=null){
					//全部页重新刷新后，跳入第一页
					activity.allPage.resetState();
					activity.allPage.loadPageTopics(true);
					activity.viewPager.setCurrentItem(0);
				}
			}else{
				int postCount = (Integer)msg.obj;
				Log.v(activity.logTag, "当前发帖数量:"+postCount);
				activity.updatePostCount(postCount);
			}
		}
	}

}
