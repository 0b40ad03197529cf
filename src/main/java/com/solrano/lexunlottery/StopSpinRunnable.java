/*
 * Stops the light animation and restores the normal light image. It then posts ShowResultRunnable
 * on the activity handler, delayed by selectedIndex milliseconds.
 */
package com.solrano.lexunlottery;

class StopSpinRunnable implements Runnable{

	final CircleActivity activity;
	
	StopSpinRunnable(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Animation errors are printed so the result dialog is still posted.
		try{
			activity.lightAnimation.stop();
			activity.lightView.setImageResource(LotteryDrawables.lottery_light_normal_img);
		}catch(Exception e){
			e.printStackTrace();
		}
		activity.handler.postDelayed(new ShowResultRunnable(StopSpinRunnable.this), activity.selectedIndex);
	}

}
