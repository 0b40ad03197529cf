package com.solrano.fleamarket.util;

import java.util.TimerTask;

/**
 * Timer callbacks run off the UI thread, so the work is posted with runOnUiThread.
 */
class RefreshTimerTask extends TimerTask {
	final ReplyPanel owner;

	@Override
	public void run()
	{
		owner.activity.runOnUiThread(new TimerRefreshRunnable(this));
	}
	
	RefreshTimerTask(ReplyPanel owner) {
		this.owner = owner;
	}
}
