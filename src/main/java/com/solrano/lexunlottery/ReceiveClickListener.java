/*
 * Receive-button handler that re-enables the draw buttons, then runs AwardLogTask with
 * ReceiveTaskCallback, which claims the award and closes the tips dialog.
 */
package com.solrano.lexunlottery;

import android.view.View;

import com.solrano.lexunlottery.task.AwardLogTask;

class ReceiveClickListener implements View.OnClickListener{

	/**
	 * Gives the task callback a path through ShowResultRunnable and StopSpinRunnable to the
	 * activity.
	 */
	final ShowResultRunnable showRunnable;
	
	ReceiveClickListener(ShowResultRunnable showRunnable) {
		super();
		this.showRunnable = showRunnable;
	}

	@Override
	public void onClick(View v) {
		showRunnable.stopRunnable.activity.setButtonsEnabled(true);
		
		new AwardLogTask().setCallback(new ReceiveTaskCallback(ReceiveClickListener.this)).execute();
	}

}
