/*
 * Opens SendingActivity from the job screen on click, passing no extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class JobSendingClickListener implements android.view.View.OnClickListener
{
	final JobAllAct activity;

	JobSendingClickListener(JobAllAct jobAllAct)
	{
		super();
		this.activity = jobAllAct;
	}

	@Override
	public void onClick(View view)
	{
		// The activity's context field serves as the intent's source.
		Intent intent = new Intent(this.activity.context,
				SendingActivity.class);
		this.activity.startActivity(intent);
	}
}
