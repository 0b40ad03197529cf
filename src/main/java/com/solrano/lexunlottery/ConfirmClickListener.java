/*
 * Tip-dialog confirm handler that re-enables the activity's buttons and closes the current tips
 * dialog, if there is one.
 */
package com.solrano.lexunlottery;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	ConfirmClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setButtonsEnabled(true);
		if(activity.tipsDialog != null){
			activity.tipsDialog.dismiss();
			// Clearing the reference stops later code from dismissing the same dialog again.
			activity.tipsDialog = null;
		}
		System.out.println("   yes .............");
	}

}
