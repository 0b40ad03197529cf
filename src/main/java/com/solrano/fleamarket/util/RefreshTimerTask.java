package com.solrano.fleamarket.util;

import java.util.TimerTask;

/**
 * Timer callbacks run off the UI thread, so the work is posted with runOnUiThread.
 */
class RefreshTimerTask extends TimerTask {
	final ReplyHelper owner;

	@Override
	public void run()
	{
		owner.activity.runOnUiThread(new TimerRefreshRunnable(this));
	}
	
	RefreshTimerTask(ReplyHelper owner) {
		this.owner = owner;
	}
}
