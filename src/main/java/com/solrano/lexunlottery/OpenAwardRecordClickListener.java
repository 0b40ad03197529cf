/*
 * Opens AwardRecordActivity for the current lottery, passing activityId as the activity_id extra.
 */
package com.solrano.lexunlottery;

import android.content.Intent;
import android.view.View;

class OpenAwardRecordClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	OpenAwardRecordClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,AwardRecordActivity.class);
		intent.putExtra("activity_id", activity.activityId);
		activity.startActivity(intent);
	}

}
