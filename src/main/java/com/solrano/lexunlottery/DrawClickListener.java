/*
 * Starts a draw when the wheel is ready. It checks the network, the lock flag and the remaining
 * chances, then disables the buttons and resets the wheel's stop state. It restarts the light
 * animation and runs AwardLogTask with DrawTaskCallback, which fetches the award and sets the real
 * stop place.
 */
package com.solrano.lexunlottery;

import android.view.View;

import com.solrano.lexunlottery.task.AwardLogTask;
import com.solrano.lexunlottery.ui.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

class DrawClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	DrawClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// spinning becomes true and sectorCount positive only after LoadActivityTask builds a
		// wheel with sectors. Otherwise the tap shows a load-failure toast.
		if(activity.spinning && activity.sectorCount > 0){
			if(!CommonUtils.isNetworkAvailable(activity)){
				ToastUtil.show(activity.context, LotteryStrings.tips_network_error_2);
				return ;
			}
			if(activity.buttonLocked){
				return;
			}
			// A null activityBean does not block the draw; only a loaded count of zero or less
			// does.
			if(activity.activityBean != null && activity.activityBean.count <= 0){
				ToastUtil.show(activity.context, "请先获取抽奖机会！");
				return;
			}
			activity.setButtonsEnabled(false);
			activity.lotteryTask.start();
			// The stop place goes back to 0 and the stop flag is cleared until DrawTaskCallback
			// sets the award's seqno.
			activity.lotteryTask.setStopPlace(0);
			activity.lotteryTask.setStopRoter(false);
			activity.recordStartTime();
			activity.lightAnimation.stop();
			activity.lightView.setImageDrawable(null);
			activity.lightAnimation.start();
			new AwardLogTask()
				.setCallback(new DrawTaskCallback(this)).execute();
		}else{
			ToastUtil.show(activity.context, "抽奖信息加载失败，请重试！");
		}
	}

}
