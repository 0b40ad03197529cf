/*
 * Handles message 100 for the job screen. With arg1 other than 2 it passes obj, an Integer post
 * count, to updatePostCount; with arg1 equal to 2 it resets and reloads the topics of the page the
 * viewPager shows.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class JobCountHandler extends Handler
{
	final JobAllAct activity;

	JobCountHandler(JobAllAct jobAllAct)
	{
		super();
		this.activity = jobAllAct;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what != 100)
			return;
		Log.v("post",
				msg.obj == null ? "null" : msg.obj
						.toString());
		if (msg.arg1 != 2)
		{
			// obj must be an Integer here, or the cast throws.
			int i = ((Integer) msg.obj).intValue();

			Log.v(this.activity.logTag, "当前发帖数量:" + i);
			this.activity.updatePostCount(i);
			return;
		}
		// Nothing reloads while the pager or the page list is not set up yet.
		if ((this.activity.viewPager == null) || (JobAllAct.pages == null)
				|| (JobAllAct.pages.size() <= 0))
			return;

		int j = this.activity.viewPager.getCurrentItem();
		JobAllAct.pages.get(j).resetState();
		JobAllAct.pages.get(j).loadTopics(true);
	}
}
