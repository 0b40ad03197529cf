/*
 * Handler bound to the looper of the thread that creates it. Message 10 shows the empty view with
 * the empty-record text when no records are loaded, and hides it otherwise.
 */
package com.solrano.lexunlottery;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler{

	final LotteryRecordActivity activity;
	
	RecordHandler(LotteryRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 10){
			activity.showEmptyView(activity.records.size() == 0, "抽奖记录为空");
		}
	}

}
