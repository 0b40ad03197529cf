package com.solrano.lexunlottery;

import android.os.Handler;
import android.os.Message;

class AwardRecordHandler extends Handler {

	final AwardRecordActivity activity;

	AwardRecordHandler(AwardRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 10 shows the empty view whenever the winners list holds no entries.
		if (msg.what == 10) {
			activity.showEmptyView(activity.awardLogs.size() == 0, "获奖名单为空");
		}
	}
}
